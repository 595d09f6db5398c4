/*
 * Bottom-sheet fragment that edits the last, first and middle name and feeds every keystroke to an
 * EditUserNameController. Listeners are bound first, then the controller is built from the User in
 * the arguments and attached. Filling the fields then fires the watchers, which push the same
 * values back into the controller. Save, or the keyboard Done action while save is enabled,
 * submits through the controller, and the saved User goes to a parent implementing
 * OnUserDataChangedListener.
 */
package ru.velrefen.app.screens.profile.edit.username;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens.profile.OnSlidingLayoutListener;
import ru.velrefen.app.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.app.widgets.SimpleTextWatcher;
import ru.velrefen.databinding.WidgetBottomEditUserNameBinding;
import ru.velrefen.domain.models.user.User;

public class EditUserNameFragment extends AppFragment implements EditUserNameViewOperations {

    /**
     * Bundle key under which getInstance stores the User and onCreateViewCustom reads it back.
     */
    public static final String ARG_USER = "ARG_USER";

    private WidgetBottomEditUserNameBinding binding;

    private EditUserNameControllerOperations<EditUserNameViewOperations> controller;

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    public static EditUserNameFragment getInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        EditUserNameFragment fragment = new EditUserNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = WidgetBottomEditUserNameBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, View rootView) {
        // Watchers are added before the controller exists; their null checks skip events until it
        // is assigned.
        bindViews();

        // An existing controller is kept, so edits in its User survive and the arguments are not
        // reread.
        if (controller == null)
            controller = new EditUserNameController<>(getArguments().getParcelable(ARG_USER));
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onDetach() {
        // The controller is released on detach and again checked on destroy; whichever runs first
        // sets it to null, so onLossView runs once.
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showUserInfo(User user) {
        // Each setText fires that field's watcher, which writes the same value back into the
        // controller's User.
        binding.lastName.setText(user.getLastName());
        binding.firstName.setText(user.getFirstName());
        binding.patronymicName.setText(user.getMiddleName());
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        binding.saveButton.setEnabled(enabled);
    }

    @Override
    public void showUserNameUpdated(User newUser) {
        // Only a parent fragment implementing OnUserDataChangedListener receives the saved user;
        // any other host gets nothing.
        if (getParentFragment() != null && getParentFragment() instanceof OnUserDataChangedListener) {
            ((OnUserDataChangedListener) getParentFragment()).onUserChanged(newUser);
        }
    }

    private void bindViews() {

        binding.lastName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setLastName(s.toString());
                }
            }
        });

        binding.firstName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setFirstName(s.toString());
                }
            }
        });

        binding.patronymicName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (controller != null) {
                    controller.setPatronymicName(s.toString());
                }
            }
        });

        // Done on the middle-name field saves only while the save button is enabled; returning
        // true consumes the action, and false leaves it to the default handling.
        binding.patronymicName.setOnEditorActionListener((v1, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId && binding.saveButton.isEnabled()) {
                controller.nextClicked();
                return true;
            }
            return false;
        });

        binding.saveButton.setOnClickListener(v -> controller.nextClicked());

        // Hides the sheet only when the parent implements OnSlidingLayoutListener.
        binding.cancelButton.setOnClickListener(v -> {
            if (getParentFragment() != null && getParentFragment() instanceof OnSlidingLayoutListener) {
                ((OnSlidingLayoutListener) getParentFragment()).hideLayout();
            }
        });
    }
}
