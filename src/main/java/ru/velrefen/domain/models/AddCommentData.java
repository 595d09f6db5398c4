/*
 * Holds an advert id and a comment text, both set once in the constructor, with no getters.
 */
package ru.velrefen.domain.models;

public class AddCommentData {
    private long advertId;
    private String text;

    public AddCommentData(long advertId, String text) {
        this.advertId = advertId;
        this.text = text;
    }
}
