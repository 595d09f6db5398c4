package ru.velrefen.domain.models;

/**
 * A document of the resident's house, with a link to its file.
 */
public class Document {
    private long id;
    private String name;
    private String url;
    private boolean viewedByClient;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isViewedByClient() {
        return viewedByClient;
    }

    public void setViewedByClient(boolean viewedByClient) {
        this.viewedByClient = viewedByClient;
    }
}
