#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to $T/aar: their classes go into $T/classes,
# their resources are compiled with the app's by aapt into R classes and $T/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar-x $T/libres; mkdir -p $T/aar-x $T/libres $T/classes $T/generated-sources/r
S=""; PK=""
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar-x/$n; mkdir -p $d; unzip -qo "$f" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  # The old support library is there for its classes alone (slidinguppanel loads them); its
  # resources clash with AndroidX's.
  case $n in support-compat-*|recyclerview-v7-*) continue ;; esac
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    cp -r $d/res $T/libres/$n; S="$S -S $T/libres/$n"
    PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  fi
done
# aapt of Android 10 knows no <id name=.../> tag in values: write it as <item type="id" .../>.
grep -rl '<id name=' $T/libres | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "${PK#:}:ru.velrefen.r7.android" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ru.velrefen
P
