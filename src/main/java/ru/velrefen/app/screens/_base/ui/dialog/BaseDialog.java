/*
 * Base for the app's dialog fragments. onCreateView takes its content from createCustomView, which
 * by default returns getLayoutView, and onCreateDialog removes the window title. Subclasses
 * inflate their layout in getLayoutView and use getListener to find who receives their result.
 */
package ru.velrefen.app.screens._base.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog without a title bar whose content is getLayoutView(). Results go to the parent
 * fragment if it listens, else to the activity (getListener).
 */
public abstract class BaseDialog extends DialogFragment {

    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // A subclass that overrides neither this nor createCustomView gets no content view.
        return null;
    }

    protected View createCustomView(LayoutInflater inflater, ViewGroup container) {
        return getLayoutView(inflater, container);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createCustomView(inflater, container);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested right after the dialog is created, before any content is set, which this
        // window feature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    protected <L> L getListener(Class<L> listenerClass) {
        // isInstance(null) is false, so a dialog with no parent fragment goes straight to the
        // activity check.
        if (listenerClass.isInstance(getParentFragment())) {
            return listenerClass.cast(getParentFragment());
        }
        if (listenerClass.isInstance(getActivity())) {
            return listenerClass.cast(getActivity());
        }
        // Neither the parent fragment nor the activity implements listenerClass, so callers must
        // handle null.
        return null;
    }
}
