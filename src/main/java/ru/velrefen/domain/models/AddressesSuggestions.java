/*
 * Wraps a list of AddressSuggestion; nothing in the class sets it.
 */
package ru.velrefen.domain.models;

import java.util.List;

public class AddressesSuggestions {
    private List<AddressSuggestion> suggestions;

    public List<AddressSuggestion> getSuggestions() {
        return suggestions;
    }
}
