package ru.velrefen.domain.models;

/**
 * One search hit: the found object itself with its id and title.
 */
public class SearchResult {
    private final Object object;
    private final long id;
    private final String title;

    public SearchResult(Object object, long id, String title) {
        this.object = object;
        this.id = id;
        this.title = title;
    }

    public Object getObject() {
        return object;
    }
}
