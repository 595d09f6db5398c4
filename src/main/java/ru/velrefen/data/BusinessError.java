package ru.velrefen.data;

/**
 * One business error of a server answer, e.g. {"code": "TRC112", "data": {"seconds": 30}}.
 */
public class BusinessError {

    private String code;
    private ErrorData data = new ErrorData();

    public String getCode() {
        return code;
    }

    public ErrorData getData() {
        return data;
    }
}
