package ru.velrefen.domain.models;

/**
 * A service shown among the popular ones of the dashboard.
 */
public class PopularService {
    private final long id;
    private final String name;
    private final boolean category;

    private PopularService(long id, String name, boolean category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    public static PopularService fromService(Service service) {
        return new PopularService(service.getId(), service.getName(), service.isCategory());
    }
}
