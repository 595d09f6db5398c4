/*
 * Shows a one-button message over an activity. open packs the icon, the texts and the message id
 * into the fragment arguments and adds the dialog under TAG, and getLayoutView reads them back
 * each time the view is built. Because the values live in the arguments, a recreated dialog shows
 * the same content and reports the same id.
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
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

/**
 * A message with an icon, an optional title and text, and one button that closes it. The
 * message id is handed to the listener (parent fragment or activity) when it is closed.
 */
public class MessageIconDialog extends BaseDialog {
    public static final String TAG = MessageIconDialog.class.getName();

    private static final String ARG_ICON = "MessageIconDialog.ARG_ICON";
    private static final String ARG_TITLE = "MessageIconDialog.ARG_TITLE";
    private static final String ARG_MESSAGE = "MessageIconDialog.ARG_MESSAGE";
    private static final String ARG_BUTTON = "MessageIconDialog.ARG_BUTTON";
    private static final String ARG_MESSAGE_ID = "MessageIconDialog.ARG_MESSAGE_ID";

    public interface OnMessageClosedListener {
        void onMessageClosed(int messageId);
    }

    /**
     * Each call adds a new instance, because nothing looks for a dialog already under TAG.
     * commitAllowingStateLoss lets this run after the activity saved its state, but the dialog may
     * then be lost if the activity is recreated.
     */
    public static void open(FragmentActivity activity, @DrawableRes int icon, String title, String message, String buttonText, int messageId) {
        MessageIconDialog dialog = new MessageIconDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_ICON, icon);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        args.putInt(ARG_MESSAGE_ID, messageId);
        dialog.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Throws if the dialog was created without open, because no arguments were set.
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.dialog_message_icon, container, false);
        ((ImageView) view.findViewById(R.id.message_icon)).setImageResource(args.getInt(ARG_ICON));
        setText(view.findViewById(R.id.message_title), args.getString(ARG_TITLE));
        setText(view.findViewById(R.id.message_text), args.getString(ARG_MESSAGE));
        TextView button = view.findViewById(R.id.message_button);
        // The button text does not go through setText, so the button stays visible even when
        // buttonText is empty.
        button.setText(args.getString(ARG_BUTTON));
        button.setOnClickListener(v -> {
            // Dismisses first and looks up the listener afterwards. If no listener is found, the
            // message just closes.
            dismissAllowingStateLoss();
            OnMessageClosedListener listener = getListener(OnMessageClosedListener.class);
            if (listener != null) {
                listener.onMessageClosed(args.getInt(ARG_MESSAGE_ID));
            }
        });
        return view;
    }

    /**
     * An empty text hides its view.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty also treats null as empty, so a missing title or message hides its
        // view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
