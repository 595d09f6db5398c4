/*
 * A mutable holder of an attachment's file name, url and display name; every field has a getter
 * and a setter.
 */
package ru.velrefen.domain.models;

/**
 * A downloadable attachment: its file name, link and shown name.
 */
public class Attachment {
    private String fileName;
    private String url;
    private String name;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
