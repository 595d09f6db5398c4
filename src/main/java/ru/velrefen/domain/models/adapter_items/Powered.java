package ru.velrefen.domain.models.adapter_items;

/**
 * Marks the place of its dashboard row; the row holds no data.
 */
public class Powered {
}
