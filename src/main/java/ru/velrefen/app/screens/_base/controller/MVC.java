package ru.velrefen.app.screens._base.controller;

import ru.velrefen.data.ModelError;

/**
 * The contracts of a screen: the view (an activity or fragment), its controller and the models
 * the controller calls.
 */
public interface MVC {

    interface ViewOperations {
        void showLoadingDialog();

        void hideLoadingDialog();

        void showIconMessage(String message);
    }

    interface ControllerOperations<V extends ViewOperations> {
        /**
         * Attaches the view; restored is true when the view was recreated from saved state.
         */
        void onTakeView(V view, boolean restored);

        void onLossView();
    }

    interface ModelOperations {
        interface OnErrorListener {
            void onError(ModelError error);
        }

        interface OnSuccessListener {
            void onSuccess();
        }
    }
}
