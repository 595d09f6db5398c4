/*
 * Holds one integer rating, set at construction and read through getRate.
 */
package ru.velrefen.domain.models;

public class RateInfo {
    private int rate;

    public RateInfo(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }
}
