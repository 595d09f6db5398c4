package ru.velrefen.backend;

import java.nio.charset.StandardCharsets;

/**
 * An answer that is not plain JSON, e.g. an HTML page or a file.
 */
public class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply text(String contentType, String body) {
        return new Reply(200, contentType, body.getBytes(StandardCharsets.UTF_8));
    }
}
