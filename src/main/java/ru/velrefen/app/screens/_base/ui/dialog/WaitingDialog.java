package ru.velrefen.app.screens._base.ui.dialog;

import android.os.Bundle;
import java.util.Map;
import java.util.WeakHashMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

/**
 * A progress dialog shown while a screen waits for the server. One at a time per fragment
 * manager; it cannot be cancelled by the user.
 */
public class WaitingDialog extends BaseDialog {
    public static final String TAG = WaitingDialog.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_waiting, container, false);
    }

    /**
     * The dialog shown per fragment manager, known at once even while its transaction is pending
     * (show may be called while the manager is executing transactions, e.g. from onCreateView).
     */
    private static final Map<FragmentManager, WaitingDialog> shownDialogs = new WeakHashMap<>();

    public static void show(FragmentManager fragmentManager) {
        if (shownDialogs.get(fragmentManager) != null) {
            return;
        }
        Fragment restored = fragmentManager.findFragmentByTag(TAG);
        if (restored instanceof WaitingDialog && !restored.isRemoving()) {
            shownDialogs.put(fragmentManager, (WaitingDialog) restored);
            return;
        }
        WaitingDialog dialog = new WaitingDialog();
        // Allowing state loss: an answer may come after the screen saved its state.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        shownDialogs.put(fragmentManager, dialog);
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Fragment shown = shownDialogs.remove(fragmentManager);
        if (shown == null) {
            shown = fragmentManager.findFragmentByTag(TAG);
        }
        if (shown instanceof WaitingDialog) {
            ((WaitingDialog) shown).dismissAllowingStateLoss();
        }
    }
}
