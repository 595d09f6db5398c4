package ru.velrefen.backend;

import java.util.Arrays;
import java.util.List;

/**
 * An error answer: the HTTP status and a body {"message": ..., "errors": [{"code": ...}]} (errors
 * only when codes are given), as the app's RetrofitCallback reads it.
 */
public class ApiError extends Exception {

    final int status;
    final List<String> codes;

    public ApiError(int status, String message, String... codes) {
        super(message);
        this.status = status;
        this.codes = codes.length == 0 ? null : Arrays.asList(codes);
    }
}
