/*
 * Holds one street name, which is fixed once the object is built.
 */
package ru.velrefen.domain.models;

public class Street {
    private final String name;

    public Street(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
