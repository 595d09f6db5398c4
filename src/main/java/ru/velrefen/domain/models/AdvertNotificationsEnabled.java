/*
 * Carries a single enabled flag set in the constructor, with no getter.
 */
package ru.velrefen.domain.models;

public class AdvertNotificationsEnabled {
    private boolean enabled;

    public AdvertNotificationsEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
