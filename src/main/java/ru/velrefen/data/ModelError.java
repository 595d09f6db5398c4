package ru.velrefen.data;

import java.util.List;

/**
 * An error of a server call or of a model: the HTTP code (0 when no answer came), the message to
 * show and the business errors the server listed, if any.
 */
public class ModelError {

    private int code;
    private String message;
    private List<BusinessError> errors;

    public ModelError(String message) {
        this.message = message;
    }

    public ModelError(int code, String message, List<BusinessError> errors) {
        this.code = code;
        this.message = message;
        this.errors = errors;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public List<BusinessError> getErrors() {
        return errors;
    }
}
