package ru.velrefen.domain.models.adapter_items;

import java.util.List;

import ru.velrefen.domain.models.AttachedFile;

/**
 * The strip of photos or files attached to a form, and how many it may hold.
 */
public class AttachedFilesList {
    private final List<AttachedFile> attachedFiles;
    private final int photosMaxCount;

    public AttachedFilesList(List<AttachedFile> attachedFiles, int photosMaxCount) {
        this.attachedFiles = attachedFiles;
        this.photosMaxCount = photosMaxCount;
    }

    public List<AttachedFile> getAttachedFiles() {
        return attachedFiles;
    }

    public int getPhotosMaxCount() {
        return photosMaxCount;
    }
}
