package ru.velrefen.data.models;

/**
 * A bare count answered by the server.
 */
public class CountInfo {

    private int count;

    public int getCount() {
        return count;
    }
}
