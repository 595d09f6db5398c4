/*
 * Wraps one text string given at construction; it has no getter.
 */
package ru.velrefen.domain.models;

public class EditCommentData {
    private String text;

    public EditCommentData(String text) {
        this.text = text;
    }
}
