package ru.velrefen.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;

import ru.velrefen.R;

/**
 * Images of the screens: service icons loaded from their url, tinted icons.
 */
public class ImagesHelper {

    /** Loads the icon at the url into the view; with no url the view is left as it is. */
    public static void showServiceIcon(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    /** Loads the icon and tints it in the colour of service icons. */
    public static void showAndTintServiceIcon(ImageView imageView, String url) {
        showServiceIcon(imageView, url);
        tintImageView(imageView, R.color.service_icon_tint);
    }

    public static void tintImageView(ImageView imageView, @ColorRes int colorRes) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), colorRes)));
    }

    public static Drawable createColoredDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
