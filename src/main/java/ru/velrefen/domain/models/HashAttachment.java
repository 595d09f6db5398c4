/*
 * Describes a file attached to a comment, receipt or dynamic field, stored by its file hash, and
 * turns that hash into download URLs. Two format templates, url and originUrl, are chosen by
 * setCommentUrl, setReceiptUrl or initDynamicFieldOriginUrl. getPreviewUrl and getOriginUrl later
 * fill them with the repository endpoint and the hash. initAttachment must run after the origin
 * template, hash and name are set, since it copies the URL computed at that moment. The object
 * crosses screens as a Parcelable whose write and read orders must match.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.data.LocalRepository;

public class HashAttachment implements Parcelable {

    /**
     * Each template takes two %s values in order, the endpoint and then the file hash; for
     * endpoint E and hash abc this one yields E/api/images/public_comments/abc.
     */
    private static final String URL_COMMENT_IMAGE = "%s/api/images/public_comments/%s";
    private static final String URL_COMMENT_IMAGE_ORIGIN = "%s/api/images/public_comments/origin_%s";
    private static final String URL_RECEIPT_PDF = "%s/api/images/receipts/%s";
    private static final String URL_RECEIPT_PDF_ORIGIN = "%s/api/images/receipts/%s";
    private static final String URL_DYNAMIC_IMAGE = "%s/api/images/ticket_dynamic_fields/%s";
    private static final String URL_DYNAMIC_FILE = "%s/api/images/ticket_dynamic_fields/%s";

    private Long id;
    private Long commentId;
    private String fileHash;
    private String name;
    private boolean image;
    private Integer commentPosition;
    private Integer size;

    private Attachment attachment;
    private String absoluteUrl;
    /**
     * A new object uses the comment templates until a set or init method swaps them.
     */
    private String url = URL_COMMENT_IMAGE;
    private String originUrl = URL_COMMENT_IMAGE_ORIGIN;

    public HashAttachment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null id, comment id, position
     * or size was written as 0 and comes back as 0, not null. Attachment and absoluteUrl are not
     * written, so they are null after a round trip.
     */
    private HashAttachment(Parcel in) {
        id = in.readLong();
        commentId = in.readLong();
        fileHash = in.readString();
        name = in.readString();
        image = in.readByte() != 0;
        commentPosition = in.readInt();
        size = in.readInt();
        url = in.readString();
        originUrl = in.readString();
    }

    public static final Creator<HashAttachment> CREATOR = new Creator<HashAttachment>() {
        @Override
        public HashAttachment createFromParcel(Parcel in) {
            return new HashAttachment(in);
        }

        @Override
        public HashAttachment[] newArray(int size) {
            return new HashAttachment[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setCommentUrl() {
        setOriginUrl(URL_COMMENT_IMAGE_ORIGIN);
        setUrl(URL_COMMENT_IMAGE);
    }

    void setReceiptUrl() {
        setOriginUrl(URL_RECEIPT_PDF_ORIGIN);
        setUrl(URL_RECEIPT_PDF);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String hash) {
        this.fileHash = hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public Integer getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(Integer commentPosition) {
        this.commentPosition = commentPosition;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * Returns null while no hash is set; otherwise it fills the url template, so the result
     * depends on which set method ran last.
     */
    public String getPreviewUrl() {
        if (fileHash == null) {
            return null;
        }
        return isImage()
                ? String.format(Locale.US, url, LocalRepository.getInstance().getEndpoint(), fileHash)
                : String.format(Locale.US, url, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getOriginUrl() {
        if (fileHash == null) {
            return null;
        }
        return isImage()
                ? String.format(Locale.US, originUrl, LocalRepository.getInstance().getEndpoint(), fileHash)
                : String.format(Locale.US, originUrl, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    /**
     * Gives empty text when size is missing or zero. Otherwise it shows bytes as megabytes with
     * one decimal; for example, 1572864 bytes gives 1.5 followed by the localized unit string.
     */
    public String getSizeStr() {
        return (size == null || size == 0) ? ""
                : String.format(Locale.US,"%.1f %s", getSizeInMB(), App.getContext().getString(R.string.megabytes));
    }

    /**
     * Changes only the origin template and picks it from the image flag, so setImage must come
     * first; the preview template is left as it was.
     */
    void initDynamicFieldOriginUrl() {
        if (isImage()) {
            setOriginUrl(URL_DYNAMIC_IMAGE);
        }
        else {
            setOriginUrl(URL_DYNAMIC_FILE);
        }
    }

    /**
     * The attachment gets the origin URL as it is now, so a null hash gives a null URL and later
     * template changes do not reach it; a null title falls back to the file name.
     */
    void initAttachment(String title) {
        Attachment newAttachment = new Attachment();
        newAttachment.setFileName(getName());
        newAttachment.setUrl(getOriginUrl());

        String attachmentName;
        if (title == null) {
            attachmentName = getName();
        }
        else {
            attachmentName = title;
        }
        newAttachment.setName(attachmentName);

        attachment = newAttachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Divides by 1048576, the number of bytes in a megabyte, and the float cast keeps the
     * fraction; callers must rule out a null size first, as getSizeStr does.
     */
    private float getSizeInMB() {
        return (float) size / (1024 * 1024);
    }

    /**
     * This write order must stay in step with the Parcel constructor, and a new field has to be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id == null ? 0 : id);
        dest.writeLong(commentId == null ? 0 : commentId);
        dest.writeString(fileHash);
        dest.writeString(name);
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeInt(commentPosition == null ? 0 : commentPosition);
        dest.writeInt(size == null ? 0 : size);
        dest.writeString(url);
        dest.writeString(originUrl);

    }

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public void setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }
}
