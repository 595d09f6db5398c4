package ru.velrefen.domain.models;

/**
 * Limits on files attached to requests.
 */
public class FileParams {
    private long maxFileSize;
    private int maxFilesCount;
}
