package ru.velrefen.backend;

/**
 * One call of the stand-in backend. It returns what the answer's JSON body is made from (a
 * JsonElement, a Map, a List, a String, a number...; null gives an empty 200 answer; a Reply gives
 * any other answer) or throws an ApiError for an error answer.
 */
public interface Handler {
    Object handle(ApiRequest request) throws Exception;
}
