/*
 * Shows a two-button question. The public open builds a plain instance. The package-private open
 * fills any instance's arguments and shows it, which lets YesNoExtendedWarningDialog reuse it.
 * getLayoutView reads the arguments back, hides each empty text view, and makes each button
 * dismiss the dialog and report the request id to ActionListener.
 */
package ru.velrefen.app.screens._base.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import ru.velrefen.R;

/**
 * A question with an icon, a title, a subtitle and two buttons. The answer goes with the request
 * id to the ActionListener (parent fragment or activity). An empty text hides its view, so an
 * empty "no" leaves a single button.
 */
public class YesNoExtendedDialog extends BaseDialog {
    public static final String TAG = YesNoExtendedDialog.class.getName();

    private static final String ARG_ICON = "YesNoExtendedDialog.ARG_ICON";
    private static final String ARG_TITLE = "YesNoExtendedDialog.ARG_TITLE";
    private static final String ARG_SUBTITLE = "YesNoExtendedDialog.ARG_SUBTITLE";
    private static final String ARG_YES = "YesNoExtendedDialog.ARG_YES";
    private static final String ARG_NO = "YesNoExtendedDialog.ARG_NO";
    private static final String ARG_REQUEST_ID = "YesNoExtendedDialog.ARG_REQUEST_ID";

    public interface ActionListener {
        void onYesClicked(int requestId);

        void onNoClicked(int requestId);
    }

    public static void open(FragmentManager fragmentManager, @DrawableRes int icon, String title, String subtitle, String yes, String no, int requestId) {
        open(fragmentManager, new YesNoExtendedDialog(), icon, title, subtitle, yes, no, requestId);
    }

    /**
     * Uses DialogFragment.show, which commits normally. Unlike the commitAllowingStateLoss used by
     * MessageIconDialog, it throws if called after the fragment manager has saved its state.
     */
    static void open(FragmentManager fragmentManager, YesNoExtendedDialog dialog, int icon, String title, String subtitle, String yes, String no, int requestId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_YES, yes);
        args.putString(ARG_NO, no);
        args.putInt(ARG_REQUEST_ID, requestId);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Everything the view needs comes from the arguments, so a dialog recreated after a
        // configuration change shows the same question.
        Bundle args = requireArguments();
        // Read once and captured by both click handlers, so each answer carries the id that was
        // passed to open.
        int requestId = args.getInt(ARG_REQUEST_ID);
        View view = inflater.inflate(R.layout.dialog_yes_no_extended, container, false);
        ((ImageView) view.findViewById(R.id.dialog_icon)).setImageResource(args.getInt(ARG_ICON));
        setText(view.findViewById(R.id.dialog_title), args.getString(ARG_TITLE));
        setText(view.findViewById(R.id.dialog_subtitle), args.getString(ARG_SUBTITLE));
        TextView yes = view.findViewById(R.id.yes_button);
        // Goes through setText like the other texts, so an empty yes text hides this button too.
        setText(yes, args.getString(ARG_YES));
        yes.setOnClickListener(v -> {
            // The dialog closes before the listener is looked up. With no listener, the answer is
            // dropped.
            dismissAllowingStateLoss();
            ActionListener listener = getListener(ActionListener.class);
            if (listener != null) listener.onYesClicked(requestId);
        });
        TextView no = view.findViewById(R.id.no_button);
        setText(no, args.getString(ARG_NO));
        no.setOnClickListener(v -> {
            // Same order as the yes button: dismiss first, then report onNoClicked if a listener
            // exists.
            dismissAllowingStateLoss();
            ActionListener listener = getListener(ActionListener.class);
            if (listener != null) listener.onNoClicked(requestId);
        });
        return view;
    }

    private static void setText(TextView view, String text) {
        // A null or "" text sets GONE and any other text sets VISIBLE. Both are set on every
        // build, so no earlier state carries over.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
