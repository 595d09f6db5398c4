package ru.velrefen.domain.models;

/**
 * A review of a service after a request: the rate (1 to 5) and the text. The server sends the same
 * shape in a service's reviews, with the author.
 */
public class ReviewData {
    private long requestId;
    private long serviceId;
    private int rate;
    private String text;
    private String author;

    public ReviewData(long requestId, long serviceId, int rate, String text) {
        this.requestId = requestId;
        this.serviceId = serviceId;
        this.rate = rate;
        this.text = text;
    }

    public int getRate() {
        return rate;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }
}
