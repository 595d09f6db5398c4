package ru.velrefen.domain.models;

/**
 * An unseen change of one of the resident's requests (key tells what changed, e.g. "status" or
 * "message").
 */
public class RequestsNotification {
    private long requestId;
    private String key;
}
