/*
 * Holds one feed item and carries it between screens as a Parcelable. The parcel holds only the
 * scalar fields; category, images and postDateObject are not written, so an Advert read back from
 * a parcel has them null. Being transient, postDateObject is also skipped by Java serialization.
 * getFirstImageHref and correctTitle derive display values from images and title.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * A news item or advert of the feed, with its category, images and comment count.
 */
public class Advert implements Parcelable {
    private long id;
    private String title;
    private String text;
    private String postDate;
    private boolean pinned;
    private boolean archived;
    private boolean commentsAvailable;
    private int commentsCount;
    private boolean notificationsEnabled;
    private AdvertCategory category;
    private List<AdvertCategory.File> images;
    private transient Date postDateObject;

    public Advert() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them; each boolean travels
     * as one byte, with non-zero meaning true.
     */
    protected Advert(Parcel in) {
        id = in.readLong();
        title = in.readString();
        text = in.readString();
        postDate = in.readString();
        pinned = in.readByte() != 0;
        archived = in.readByte() != 0;
        commentsAvailable = in.readByte() != 0;
        commentsCount = in.readInt();
        notificationsEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(postDate);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (archived ? 1 : 0));
        dest.writeByte((byte) (commentsAvailable ? 1 : 0));
        dest.writeInt(commentsCount);
        dest.writeByte((byte) (notificationsEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Advert> CREATOR = new Creator<Advert>() {
        @Override
        public Advert createFromParcel(Parcel in) {
            return new Advert(in);
        }

        @Override
        public Advert[] newArray(int size) {
            return new Advert[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPostDate() {
        return postDate;
    }

    public Date getPostDateObject() {
        return postDateObject;
    }

    public boolean getPinned() {
        return pinned;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isCommentsAvailable() {
        return commentsAvailable;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public AdvertCategory getCategory() {
        return category;
    }

    public String getFirstImageHref() {
        // Returns null when there are no images, whether the list is null or empty; otherwise it
        // returns the url of the first image, which may itself be null.
        return images == null || images.isEmpty() ? null : images.get(0).getUrl();
    }

    /**
     * The title cut after the last occurrence of word (the one the two-line preview ends on), with
     * an ellipsis; the whole title when the word is not in it.
     */
    public String correctTitle(String word) {
        if (title == null || word == null)
            return title;
        // Searches for the trimmed word from the end, so the last occurrence wins. For example,
        // the title "Water will be off on Monday and Tuesday" with the word " Monday " gives index
        // 21, and the cut at 21 + 6 = 27 yields "Water will be off on Monday…". The match is a
        // plain substring search, so the word may be found inside a longer one.
        int index = title.lastIndexOf(word.trim());
        if (index < 0)
            return title;
        return title.substring(0, index + word.trim().length()) + "…";
    }
}
