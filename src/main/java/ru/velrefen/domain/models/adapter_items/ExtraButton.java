package ru.velrefen.domain.models.adapter_items;

import androidx.annotation.StringRes;

/**
 * A "show all" row under a list; its label says what it opens.
 */
public abstract class ExtraButton {
    @StringRes
    private final int labelRes;

    protected ExtraButton(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
