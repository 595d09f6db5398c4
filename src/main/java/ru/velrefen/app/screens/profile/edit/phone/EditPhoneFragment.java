/*
 * Bottom-sheet fragment that shows and edits the user's phone and forwards every input to an
 * EditPhoneController. The user travels in the arguments Bundle, the controller is built from it
 * and attached in onCreateViewCustom, and the text watcher feeds each formatted number back. After
 * a successful send it starts the confirmation activity for a result. An OK result makes the
 * controller hand the updated User to a parent fragment that implements OnUserDataChangedListener.
 * Cancel asks a parent that implements OnSlidingLayoutListener to hide the sheet.
 */
package ru.velrefen.app.screens.profile.edit.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.app.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.app.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.app.widgets.SimpleTextWatcher;
import ru.velrefen.databinding.WidgetBottomEditPhoneBinding;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.utils.UtilsForPhoneNumber;

public class EditPhoneFragment extends AppFragment implements EditPhoneViewOperations {

    /**
     * Request code for the confirmation activity; onActivityResult acts only when both this code
     * and RESULT_OK come back.
     */
    public static final int RC_CONFIRM = 567;

    public static final String ARGS_USER = "ARGS_USER";

    private WidgetBottomEditPhoneBinding binding;

    private EditPhoneController<EditPhoneViewOperations> controller;

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    /**
     * Puts the user into the arguments as a Parcelable, where onCreateViewCustom reads it back
     * under ARGS_USER.
     */
    public static EditPhoneFragment getInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_USER, user);
        EditPhoneFragment fragment = new EditPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = WidgetBottomEditPhoneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, View rootView) {
        // An existing controller is reused, so the User edited so far is kept rather than reread
        // from the arguments.
        if (controller == null)
            controller = new EditPhoneController<>(getArguments().getParcelable(ARGS_USER));
        // A non-null savedInstanceState is reported to the controller as a restored view.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On each edit the text is formatted and checked in the field, then stripped to a bare
        // number and stored in the controller.
        binding.phoneEnter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // The controller is set to null on detach or destroy, so later text events are
                // ignored instead of reaching a released controller.
                if (controller != null) {
                    UtilsForPhoneNumber.setPhoneNumberTextWatched(s, count, binding.phoneEnter, requireContext());

                    UtilsForPhoneNumber.checkPhoneNumber(binding.phoneEnter);

                    controller.setPhone(UtilsForPhoneNumber.getPhoneNumber(binding.phoneEnter.getText().toString()));
                }
            }
        });

        binding.sendButton.setOnClickListener(v -> controller.sendClicked());

        // Hides the sheet only when the parent implements OnSlidingLayoutListener; otherwise the
        // click does nothing.
        binding.cancelButton.setOnClickListener(v -> {
            if (getParentFragment() != null && getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });

    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        binding.sendButton.setEnabled(enabled);
    }

    @Override
    public void showUserPhone(String phone) {
        binding.phoneEnter.setText(UtilsForPhoneNumber.getInternationalPhone(phone, requireContext()));
    }

    @Override
    public void moveToConfirmCode(RegistrationData registrationData) {
        Intent i = ConfirmCodeForUpdatePhoneActivity.Companion.getIntent(requireContext(), registrationData);
        startActivityForResult(i, RC_CONFIRM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled confirmation or any other request code goes to the superclass, and the phone
        // is not reported as changed.
        if (Activity.RESULT_OK == resultCode && RC_CONFIRM == requestCode) {
            controller.codeWasConfirmed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void closeScreenWithSuccess(User newUser) {
        // The result reaches only a parent that implements OnUserDataChangedListener; any other
        // host receives nothing.
        if (getParentFragment() != null && getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(newUser);
        }
    }

    @Override
    public void onDetach() {
        detachViewInController();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        detachViewInController();
        super.onDestroy();
    }

    /**
     * Shared by onDetach and onDestroy; setting the field to null makes the second call a no-op,
     * so onLossView runs once.
     */
    private void detachViewInController() {
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }
}
