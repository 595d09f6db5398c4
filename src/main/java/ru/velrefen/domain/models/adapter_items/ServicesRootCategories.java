package ru.velrefen.domain.models.adapter_items;

import java.util.List;

import ru.velrefen.domain.models.Service;

/**
 * The strip of root categories at the top of the catalogue, with the one shown now.
 */
public class ServicesRootCategories {
    private final List<Service> services;
    private final Service currentService;

    public ServicesRootCategories(List<Service> services, Service currentService) {
        this.services = services;
        this.currentService = currentService;
    }

    public List<Service> getServices() {
        return services;
    }

    public Service getCurrentService() {
        return currentService;
    }
}
