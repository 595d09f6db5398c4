/*
 * Hosts the e-mail form in the profile's bottom panel and connects it to EditEmailController. Each
 * text change goes to the controller, which trims the address, checks it against the e-mail
 * pattern and enables the send button only when it matches. Send shows a loading dialog and
 * updates the e-mail. On success, closeScreenWithSuccess passes the user back to the parent.
 * Cancel closes the panel through the parent's hideLayout.
 */
package ru.velrefen.app.screens.profile.edit.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.app.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.app.widgets.SimpleTextWatcher;
import ru.velrefen.domain.models.user.User;

/**
 * The profile's e-mail form: a new address is sent and then waits for its confirmation.
 */
public class EditEmailFragment extends AppFragment implements EditEmailViewOperations {

    public static final String ARG_USER = "ARG_USER";

    private EditEmailController<EditEmailViewOperations> controller;
    private View sendButton;

    /**
     * User must be Parcelable, because it goes into the arguments through putParcelable.
     * closeScreenWithSuccess reads it back from there.
     */
    public static EditEmailFragment getInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        EditEmailFragment fragment = new EditEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_bottom_edit_email;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, View rootView) {
        // The controller lives until onDestroy. Passing savedInstanceState != null tells it
        // whether the view is being restored.
        if (controller == null)
            controller = new EditEmailController<>();
        controller.onTakeView(this, savedInstanceState != null);

        EditText emailEnter = rootView.findViewById(R.id.email_enter);
        sendButton = rootView.findViewById(R.id.send_button);
        // The button stays disabled until the controller reports a valid address, which it only
        // does after a text change.
        sendButton.setEnabled(false);
        emailEnter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes that arrive after onDestroy find a null controller and are ignored.
                if (controller != null) {
                    controller.setEmail(s.toString());
                }
            }
        });
        sendButton.setOnClickListener(v -> controller.sendClicked());
        rootView.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            // When the parent does not implement the listener, Cancel does nothing.
            if (getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    @Override
    public void closeScreenWithSuccess() {
        // The user handed back is the one from the arguments, not one holding the new address.
        // ProfileFragment ignores it, closes the panel and reloads.
        if (getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(requireArguments().getParcelable(ARG_USER));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is released in onDestroy rather than onDestroyView, so it outlives
        // recreation of the view.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }
}
