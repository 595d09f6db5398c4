/*
 * Describes an attached file that is either a local item referenced by a Uri or one already on the
 * server identified by a hash, and builds public_comments URLs for it. getUrl and getPreviewUrl
 * fall back to URLs built from fileHash and the LocalRepository endpoint when no explicit URL is
 * stored. The stored image flag then chooses between the origin-image URL and the file-download
 * URL. Every field except value crosses Parcel boundaries, read back in the same order it is
 * written.
 */
package ru.velrefen.domain.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

import ru.velrefen.data.LocalRepository;
import ru.velrefen.helpers.StringsHelper;

public class AttachedFile implements Parcelable {
    /**
     * Each format takes the endpoint first and then the hash. The ORIGIN variant prefixes the hash
     * segment with origin_, and URL_COMMENT_FILE also takes an encoded file name as the fileName
     * query parameter.
     */
    public static final String URL_COMMENT_IMAGE_ORIGIN = "%s/api/images/public_comments/origin_%s";
    public static final String URL_COMMENT_IMAGE = "%s/api/images/public_comments/%s";
    public static final String URL_COMMENT_FILE = "%s/api/images/public_comments/%s?fileName=%s";

    /**
     * This is inserted into the path by the hash URL builders; String.format renders a null hash
     * as the text null.
     */
    private String fileHash;

    private long id;
    private String url;
    private String previewUrl;
    private String name;
    private int size;
    private boolean image;
    private String date;

    private Uri uri;
    private long requestId;
    private boolean isDynamicImage;
    private Long objectDynamicFieldId;
    private String fileName;
    /**
     * The HashAttachment constructor sets this to true; otherwise it stays false until setUploaded
     * is called.
     */
    private boolean uploaded = false;
    private boolean fromCache = false;
    /**
     * value is not parceled, so it is null after unparceling.
     */
    private String value;

    public AttachedFile(Uri uri) {
        this.uri = uri;
    }

    /**
     * Mirrors writeToParcel field by field, with uri and fileHash coming last after the flags. A
     * new field must be added at the same position in both methods.
     */
    protected AttachedFile(Parcel in) {
        id = in.readLong();
        url = in.readString();
        previewUrl = in.readString();
        name = in.readString();
        size = in.readInt();
        image = in.readByte() != 0;
        date = in.readString();
        requestId = in.readLong();
        isDynamicImage = in.readByte() != 0;
        // Presence byte for the nullable Long: 0 means null and no long follows.
        if (in.readByte() == 0) {
            objectDynamicFieldId = null;
        } else {
            objectDynamicFieldId = in.readLong();
        }
        fileName = in.readString();
        uploaded = in.readByte() != 0;
        fromCache = in.readByte() != 0;
        uri = in.readParcelable(Uri.class.getClassLoader());
        fileHash = in.readString();
    }

    public AttachedFile() {
    }

    /**
     * Marks the file as already uploaded and copies its url and name. fileHash stays null, so
     * getUrl depends on the copied url being non-empty.
     */
    public AttachedFile(HashAttachment hashAttachment) {
        uploaded = true;
        url = hashAttachment.getUrl();
        fileName = hashAttachment.getName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(previewUrl);
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeString(date);
        dest.writeLong(requestId);
        dest.writeByte((byte) (isDynamicImage ? 1 : 0));
        if (objectDynamicFieldId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(objectDynamicFieldId);
        }
        dest.writeString(fileName);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeByte((byte) (fromCache ? 1 : 0));
        dest.writeParcelable(uri, flags);
        dest.writeString(fileHash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachedFile> CREATOR = new Creator<AttachedFile>() {
        @Override
        public AttachedFile createFromParcel(Parcel in) {
            return new AttachedFile(in);
        }

        @Override
        public AttachedFile[] newArray(int size) {
            return new AttachedFile[size];
        }
    };

    public boolean isImage() {
        // True if any one of three signals holds: the explicit flag, a non-empty preview URL, or
        // an image extension on fileName.
        return image || !TextUtils.isEmpty(previewUrl) || isImage(fileName);
    }

    /**
     * Compares the lower-cased name's suffix against five extensions; photo.JPG becomes photo.jpg
     * and matches jpg. No dot is required before the extension, so any name ending in those
     * letters counts.
     */
    public boolean isImage(String fileName) {
        if (fileName == null) {
            return false;
        }
        String[] imageExtensions = new String[]{ "jpg", "png", "gif", "jpeg", "heic" };
        for (int i = 0; i < imageExtensions.length; i++) {
            String extension = imageExtensions[i];
            if (fileName.toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        // Prefers the stored url and, if it is null or empty, builds one from fileHash via
        // getHashUrl.
        return TextUtils.isEmpty(url) ?
                getHashUrl(): url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        // Falls back to the non-origin public_comments path built from fileHash.
        return TextUtils.isEmpty(previewUrl) ?
                getImagePreviewHashUrl(): previewUrl;
    }

    public String getName() {
        // name wins when non-empty; otherwise fileName is returned, which may itself be null.
        return TextUtils.isEmpty(name) ?
                fileName: name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Decided from uri alone by StringsHelper, independently of the image flag and fileName that
     * isImage uses, so the two checks need not agree.
     */
    public boolean isFile() {
        return !StringsHelper.fileIsImage(uri);
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public boolean isDynamicImage() {
        return isDynamicImage;
    }

    public void setDynamicImage(boolean dynamicImage) {
        isDynamicImage = dynamicImage;
    }

    public Long getObjectDynamicFieldId() {
        return objectDynamicFieldId;
    }

    public void setObjectDynamicFieldId(Long objectDynamicFieldId) {
        this.objectDynamicFieldId = objectDynamicFieldId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String getImagePreviewHashUrl() {
        // For example, endpoint E and hash h give E/api/images/public_comments/h.
        return String.format(Locale.US, URL_COMMENT_IMAGE,
                LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getHashUrl() {
        // Uses only the stored image flag, not the broader isImage() check. A file recognised as
        // an image by its name or preview still gets the file-download URL unless setImage(true)
        // was called.
        return image ?
                getImageHashUrl(): getFileHashUrl();
    }

    public String getImageHashUrl() {
        return String.format(Locale.US, URL_COMMENT_IMAGE_ORIGIN,
                LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getFileHashUrl() {
        // Inserts getName(), so a name held only in fileName counts too, encoded for the query.
        return String.format(Locale.US, URL_COMMENT_FILE,
                LocalRepository.getInstance().getEndpoint(), fileHash, Uri.encode(getName()));
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
