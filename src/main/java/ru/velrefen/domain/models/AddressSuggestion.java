package ru.velrefen.domain.models;

/**
 * One address suggested for what the resident typed.
 */
public class AddressSuggestion {
    private String value;

    public String getValue() {
        return value;
    }
}
