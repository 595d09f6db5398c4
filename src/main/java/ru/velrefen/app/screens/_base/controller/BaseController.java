package ru.velrefen.app.screens._base.controller;

import ru.velrefen.data.ModelError;

/**
 * Holds the attached view between onTakeView and onLossView. getView() is null while no view is
 * attached, so asynchronous answers check isViewAttached() first.
 */
public abstract class BaseController<V extends MVC.ViewOperations> implements MVC.ControllerOperations<V> {

    private V view;

    @Override
    public void onTakeView(V view, boolean restored) {
        this.view = view;
    }

    @Override
    public void onLossView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Closes the loading dialog and shows the error's message.
     */
    public void onLoadingError(ModelError error) {
        if (isViewAttached()) {
            view.hideLoadingDialog();
            view.showIconMessage(error != null ? error.getMessage() : null);
        }
    }
}
