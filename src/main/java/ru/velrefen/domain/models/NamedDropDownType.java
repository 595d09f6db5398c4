package ru.velrefen.domain.models;

/**
 * An entry of a drop-down list: a label and an optional second line.
 */
public interface NamedDropDownType {
    String getLabel();

    String getSubLabel();
}
