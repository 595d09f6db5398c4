package ru.velrefen.domain.models;

import java.util.List;

/**
 * The user's configuration items with their addresses and personal accounts.
 */
public class ConfigurationItemsList {

    private List<ConfigurationItem> items;

    public List<ConfigurationItem> getItems() {
        return items;
    }
}
