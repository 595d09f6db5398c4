/*
 * Holds a city name fixed at construction, with only a getter.
 */
package ru.velrefen.domain.models;

public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
