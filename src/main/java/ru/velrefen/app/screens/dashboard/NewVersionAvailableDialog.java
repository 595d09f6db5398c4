/*
 * Shows an update prompt whose buttons depend on an update-status string and reports the user's
 * choice to whoever opened it. The open methods call newInstance, which packs the title, text,
 * status and request code into the arguments bundle; onCreateView reads them back, fills the
 * layout and picks which buttons are visible. Each button and a cancel route through nextClicked,
 * updateClicked or exitClicked. Those pass the request code to the parent fragment when there is
 * one, otherwise to the activity, and only if it implements the matching listener interface.
 * updateStatus is set in onCreateView and read again by the update button and onCancel.
 */
package ru.velrefen.app.screens.dashboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.velrefen.R;

public class NewVersionAvailableDialog extends DialogFragment {
	/**
	 * Used as the fragment-manager tag by both open methods.
	 */
	public static final String TAG = NewVersionAvailableDialog.class.getName();

	public static final String ARG_TITLE = "ARG_TITLE";
	public static final String ARG_TEXT = "ARG_TEXT";
	public static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
	public static final String ARG_UPDATE_STATUS = "ARG_UPDATE_STATUS";

	/**
	 * Holds the status read in onCreateView; "OPTIONAL" and "REQUIRED" are the only values treated
	 * specially, and anything else, including the "NONE" default, behaves as no update.
	 */
	private String updateStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs first because a window feature has to be requested before the window's content is
		// set; it removes the dialog's title bar.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		updateStatus = getArguments().getString(ARG_UPDATE_STATUS, "NONE");
		View view = inflater.inflate(R.layout.dialog_new_version_available, container, false);
		((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE, ""));
		((TextView) view.findViewById(R.id.text)).setText(getArguments().getString(ARG_TEXT, ""));
		View nextButton = view.findViewById(R.id.next_button);
		View updateButton = view.findViewById(R.id.update_button);
		View exitButton = view.findViewById(R.id.exit_button);

		nextButton.setOnClickListener(view1 -> {
			nextClicked();
			dismiss();
		});
		updateButton.setOnClickListener(view1 -> {
			updateClicked();
			// For a required update the dialog stays open after the update tap, so the user can
			// only leave through the exit button or a cancel.
			if (!updateStatus.equals("REQUIRED")) {
				dismiss();
			}
		});
		exitButton.setOnClickListener(view1 -> {
			exitClicked();
			dismiss();
		});

		// OPTIONAL shows next and update, REQUIRED shows exit and update, and any other status
		// shows only next.
		if (updateStatus.equals("OPTIONAL")) {
			nextButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.GONE);
			updateButton.setVisibility(View.VISIBLE);
		} else if (updateStatus.equals("REQUIRED")) {
			nextButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
			updateButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.GONE);
			updateButton.setVisibility(View.GONE);
		}

		return view;
	}

	private void nextClicked() {
		// A non-null parent fragment means the dialog was opened through open(Fragment, ...) on
		// its child fragment manager, so that fragment gets the callback instead of the activity.
		if (getParentFragment() != null) {
			Fragment fragment = getParentFragment();
			if (fragment instanceof NewVersionDialogNextListener)
				((NewVersionDialogNextListener) fragment).onNewVersionDialogNextClicked(getArguments().getInt(ARG_REQUEST_CODE));
		} else {
			FragmentActivity activity = getActivity();
			if (activity instanceof NewVersionDialogNextListener)
				((NewVersionDialogNextListener) activity).onNewVersionDialogNextClicked(getArguments().getInt(ARG_REQUEST_CODE));
		}
	}

	private void updateClicked() {
		if (getParentFragment() != null) {
			Fragment fragment = getParentFragment();
			if (fragment instanceof NewVersionDialogUpdateListener)
				((NewVersionDialogUpdateListener) fragment).onNewVersionDialogUpdateClicked(getArguments().getInt(ARG_REQUEST_CODE));
		} else {
			FragmentActivity activity = getActivity();
			if (activity instanceof NewVersionDialogUpdateListener)
				((NewVersionDialogUpdateListener) activity).onNewVersionDialogUpdateClicked(getArguments().getInt(ARG_REQUEST_CODE));
		}
	}

	private void exitClicked() {
		if (getParentFragment() != null) {
			Fragment fragment = getParentFragment();
			if (fragment instanceof NewVersionDialogExitListener)
				exitClicked((NewVersionDialogExitListener) fragment);
		} else {
			FragmentActivity activity = getActivity();
			if (activity instanceof NewVersionDialogExitListener)
				exitClicked((NewVersionDialogExitListener) activity);
		}
	}

	/**
	 * Takes the already-cast listener from the no-argument exitClicked and forwards the request
	 * code stored by newInstance.
	 */
	private void exitClicked(NewVersionDialogExitListener dialogActionListener) {
		if (dialogActionListener != null) {
			dialogActionListener.onNewVersionDialogExitClicked(getArguments().getInt(ARG_REQUEST_CODE));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// A cancel is reported like the button the status makes visible: next for OPTIONAL and for
		// any other status, exit for REQUIRED.
		if (updateStatus.equals("OPTIONAL")) {
			nextClicked();
		} else if (updateStatus.equals("REQUIRED")) {
			exitClicked();
		} else {
			nextClicked();
		}
	}

	public interface NewVersionDialogNextListener {
		void onNewVersionDialogNextClicked(int requestCode);
	}

	public interface NewVersionDialogUpdateListener {
		void onNewVersionDialogUpdateClicked(int requestCode);
	}

	public interface NewVersionDialogExitListener {
		void onNewVersionDialogExitClicked(int requestCode);
	}

	public static void open(AppCompatActivity activity, String title, String text, String updateStatus, int requestCode) {
		NewVersionAvailableDialog dialog = newInstance(title, text, updateStatus, requestCode);
		dialog.show(activity.getSupportFragmentManager(), TAG);
	}

	public static void open(Fragment fragment, String title, String text, String updateStatus, int requestCode) {
		NewVersionAvailableDialog dialog = newInstance(title, text, updateStatus, requestCode);
		dialog.show(fragment.getChildFragmentManager(), TAG);
	}

	/**
	 * The request code always goes into the arguments here, so the getInt reads in the click
	 * handlers find a stored value.
	 */
	protected static NewVersionAvailableDialog newInstance(String title, String text, String updateStatus, int requestCode) {
		NewVersionAvailableDialog dialog = new NewVersionAvailableDialog();

		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_TEXT, text);
		args.putString(ARG_UPDATE_STATUS, updateStatus);
		args.putInt(ARG_REQUEST_CODE, requestCode);
		dialog.setArguments(args);

		return dialog;
	}
}
