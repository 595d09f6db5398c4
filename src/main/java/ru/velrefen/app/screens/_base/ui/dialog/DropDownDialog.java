package ru.velrefen.app.screens._base.ui.dialog;

/**
 * A list to pick one item from; the choice goes to DropDownDialogActionListener.
 */
public class DropDownDialog extends BaseDialog {

    public interface DropDownDialogActionListener {
        void onDropDownItemSelected(Object item);
    }
}
