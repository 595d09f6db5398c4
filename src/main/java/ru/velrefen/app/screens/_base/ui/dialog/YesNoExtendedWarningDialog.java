/*
 * A YesNoExtendedDialog whose yes button is recoloured after the parent has built the view. open
 * hands a warning instance to the shared package-private open, so arguments, buttons and listener
 * lookup behave as in the parent.
 */
package ru.velrefen.app.screens._base.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

/**
 * YesNoExtendedDialog for a destructive "yes": that button is shown in the alert colour. It
 * answers to YesNoExtendedDialog.ActionListener.
 */
public class YesNoExtendedWarningDialog extends YesNoExtendedDialog {

    /**
     * Hides the parent's static open with the same signature. Calling YesNoExtendedDialog.open
     * instead would show a plain dialog.
     */
    public static void open(FragmentManager fragmentManager, @DrawableRes int icon, String title, String subtitle, String yes, String no, int requestId) {
        open(fragmentManager, new YesNoExtendedWarningDialog(), icon, title, subtitle, yes, no, requestId);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Must run first: the parent inflates the layout that holds yes_button.
        View view = super.getLayoutView(inflater, container);
        ((TextView) view.findViewById(R.id.yes_button)).setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_main));
        return view;
    }
}
