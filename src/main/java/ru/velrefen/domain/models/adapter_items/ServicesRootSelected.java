/*
 * Pairs a service with a selected flag; both are fixed once the object is built, so a change of
 * selection needs a new object.
 */
package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.domain.models.Service;

public class ServicesRootSelected {
    private final Service service;
    private final boolean selected;

    public ServicesRootSelected(Service service, boolean selected) {
        this.service = service;
        this.selected = selected;
    }

    public Service getService() {
        return service;
    }

    public boolean isSelected() {
        return selected;
    }
}
