package ru.velrefen.domain.models;

import java.util.List;

/**
 * The user's configuration items and the basic one, which the app opens first.
 */
public class ConfigurationItems {

    private ConfigurationItem basicConfigurationItem;
    private List<ConfigurationItem> items;

    public ConfigurationItem getBasicConfigurationItem() {
        return basicConfigurationItem;
    }

    public List<ConfigurationItem> getItems() {
        return items;
    }
}
