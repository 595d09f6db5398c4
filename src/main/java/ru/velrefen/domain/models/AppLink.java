package ru.velrefen.domain.models;

/**
 * Link to the app's store page, shared with others.
 */
public class AppLink {
    private String url;

    public String getUrl() {
        return url;
    }
}
