package ru.velrefen.app.screens.image_picker;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;

/**
 * A picker screen: shows the tiles and how many are chosen of how many allowed, and hands the
 * chosen files back to the screen that asked.
 */
public interface FilePickerViewOperations extends MVC.ViewOperations {
    void setupCounts(int count, int maxCount);

    void setupItems(List<Object> items);

    void updateItem(List<Object> items, int adapterPosition);

    void updateSendButton(boolean enabled);

    void setResultAndFinish(List<Uri> photos);

    void setResultAndFinish(Intent intent);

    void openGallery(boolean isMultiChoose);
}
