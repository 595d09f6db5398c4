package ru.velrefen.app.screens.profile;

/**
 * Implemented by a screen that shows forms in a bottom panel; a form closes the panel through it.
 */
public interface OnSlidingLayoutListener {
    void hideLayout();
}
