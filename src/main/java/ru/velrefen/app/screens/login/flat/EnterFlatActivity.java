/*
 * Registration step where the user enters a flat number. RegistrationData arrives as an intent
 * extra. The controller survives activity recreation through StateSaver under TAG, and text edits
 * and button presses are forwarded to it. The controller answers by filling the field, opening the
 * tenant info screen, or asking for this warning dialog when the flat is empty. The dialog's
 * answers return through onYesClicked and onNoClicked, matched by request id 1226.
 */
package ru.velrefen.app.screens.login.flat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.ui.StateSaver;
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedDialog;
import ru.velrefen.app.screens.login.tenant_info.TenantInfoActivity;
import ru.velrefen.app.widgets.SimpleTextWatcher;
import ru.velrefen.databinding.ActivityEnterFlatBinding;
import ru.velrefen.domain.models.RegistrationData;

public class EnterFlatActivity extends AppActivity implements EnterFlatViewOperations, YesNoExtendedDialog.ActionListener {
    /**
     * Key used by open to write the RegistrationData and by onCreate to read it back.
     */
    public static final String EXTRA_REGISTRATION_DATA = "EnterFlatActivity.EXTRA_REGISTRATION_DATA";
    /**
     * Key under which the controller is stored in and fetched from StateSaver.
     */
    public static final String TAG = "ru.velrefen.app.screens.login.flat.EnterFlatActivity";
    private ActivityEnterFlatBinding binding;

    private EnterFlatControllerOperations<EnterFlatViewOperations> controller;
    private StateSaver<EnterFlatControllerOperations<EnterFlatViewOperations>> stateSaver;

    public static void open(Context from, RegistrationData registrationData) {
        Intent intent = new Intent(from, EnterFlatActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        from.startActivity(intent);
    }

    @Override
    public View getLayoutView() {
        // binding is assigned only here, and bindViews dereferences it, so this must have run
        // before bindViews.
        binding = ActivityEnterFlatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());

        bindViews();
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // A controller kept from a previous instance wins; a new one is built from the intent
        // extra only when none is stored.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new EnterFlatController<>(getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA));
            }
        }
        // stateRestored is true whenever the activity is recreated with saved state.
        controller.onTakeView(this, savedInstanceState != null);
    }

    /**
     * Protected so subclasses can show a different title.
     */
    protected String getToolbarTitle() {
        return getString(R.string.registration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is stored before the field is nulled, so the next instance can pick it
        // up. The null also makes the text watcher stop forwarding.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    private void bindViews() {
        // post defers the focus request to the view's message queue rather than running it during
        // onCreate.
        binding.flat.post(() -> binding.flat.requestFocus());

        binding.flat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guard for text events that arrive while no controller is held.
                if (controller != null) controller.setFlat(s.toString());
            }
        });

        // Next asks the controller to check that a flat was entered; skip passes true and bypasses
        // that check.
        binding.nextButton.setOnClickListener(v -> controller.continueRegistration(false));
        binding.skipButton.setOnClickListener(v -> controller.continueRegistration(true));
    }

    @Override
    public void showData(RegistrationData registrationData) {
        showIfExists(binding.flat, registrationData.getFlatNumber());
    }

    private void showIfExists(TextView view, String data) {
        // Null and empty values both produce an empty field.
        if (TextUtils.isEmpty(data)) {
            view.setText("");
        } else {
            view.setText(data);
        }
    }

    @Override
    public void showTenantRegistrationScreen(RegistrationData registrationData) {
        TenantInfoActivity.open(this, registrationData);
    }

    @Override
    public void showNoFlatWarning() {
        // For the "R7" flavour the second button gets an empty label; otherwise it reads as a
        // continue button. Both use request id 1226.
        if ("R7".equals(getString(R.string.flavour_rbi))) {
            YesNoExtendedDialog.open(getSupportFragmentManager(),
                    R.drawable.ic_no_number,
                    getString(R.string.registration_no_flat_error_title),
                    getString(R.string.registration_no_flat_error_subtitle),
                    getString(R.string.registration_no_flat_error_button),
                    "",
                    1226);
        } else {
            YesNoExtendedDialog.open(getSupportFragmentManager(),
                    R.drawable.ic_no_number,
                    getString(R.string.registration_no_flat_error_title),
                    getString(R.string.registration_no_flat_error_subtitle),
                    getString(R.string.registration_no_flat_error_button),
                    getString(R.string.button_continue),
                    1226);
        }
    }

    @Override
    public void onYesClicked(int requestId) {
        // Yes keeps the user on this screen and moves focus back to the flat field.
        if (requestId == 1226) {
            binding.flat.post(() -> binding.flat.requestFocus());
        }
    }

    @Override
    public void onNoClicked(int requestId) {
        if (requestId == 1226) {
            // No continues as if skip were pressed, without a flat number.
            controller.continueRegistration(true);
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }
}
