/*
 * Builds car fields from a Transport. When the transport has an id, only that id is copied;
 * otherwise number, model, colour and a regular-number flag, the inverse of isInternational, are
 * copied instead.
 */
package ru.velrefen.domain.models;

public class CarData {
    private Long id;
    private String number;
    private boolean regularNumber;
    private String model;
    private String color;
    private Boolean blocked;

    public CarData(Transport transport) {
        if (transport.getId() != null) {
            this.id = transport.getId();
        } else {
            this.number = transport.getNumber();
            this.regularNumber = !transport.isInternational();
            this.model = transport.getFirm();
            this.color = transport.getColor();
        }
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public boolean isRegularNumber() {
        return regularNumber;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    /**
     * blocked is never assigned in this class, so this returns null unless it is filled from
     * outside, and unboxing it blindly would throw.
     */
    public Boolean isBlocked() {
        return blocked;
    }
}
