/*
 * Holds one chat message of a request. The two-argument constructor builds an outgoing message
 * with only the request id and the text. id, author, date and files keep their defaults of 0,
 * false and null until a copy filled by the server takes its place.
 */
package ru.velrefen.domain.models;

import java.util.List;

/**
 * A message of a request's chat, from the resident or from the company, with its attachments.
 */
public class RequestComment {
    private long id;
    private long requestId;
    private String text;
    private String author;
    private boolean fromResident;
    private String createdDate;
    private List<AttachedFile> files;

    public RequestComment(long requestId, String text) {
        this.requestId = requestId;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isFromResident() {
        return fromResident;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<AttachedFile> getFiles() {
        return files;
    }
}
