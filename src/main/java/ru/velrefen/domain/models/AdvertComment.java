/*
 * Holds one advert comment as read-only data with no setters: its id, text, author string,
 * creation date as a string, attached HashAttachment files and the own flag that marks the
 * resident's own comments.
 */
package ru.velrefen.domain.models;

import java.util.List;

/**
 * A comment under an advert; the resident may edit and delete his own.
 */
public class AdvertComment {
    private long id;
    private long advertId;
    private String text;
    private String author;
    private boolean own;
    private String createdDate;
    private List<HashAttachment> files;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isOwn() {
        return own;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<HashAttachment> getFiles() {
        return files;
    }
}
