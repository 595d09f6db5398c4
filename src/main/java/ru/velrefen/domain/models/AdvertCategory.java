/*
 * A read-only feed category: an id, a name and a File that carries one url.
 */
package ru.velrefen.domain.models;

/**
 * A category of the feed with its picture.
 */
public class AdvertCategory {
    private long id;
    private String name;
    private File file;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    /**
     * Also used as the element type of Advert's image list, so one url holder serves both kinds of
     * picture.
     */
    public static class File {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
