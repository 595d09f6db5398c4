package ru.velrefen.app.screens.dashboard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.velrefen.R;

public class ReviewSentDialog extends DialogFragment {

    public static final String TAG = ReviewSentDialog.class.getName();

    public static void open(AppCompatActivity activity) {
        ReviewSentDialog dialog = new ReviewSentDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void open(Fragment fragment) {
        ReviewSentDialog dialog = new ReviewSentDialog();
        dialog.show(fragment.getChildFragmentManager(), TAG);
    }

    /**
     * Transparent full-screen overlay that the user cannot dismiss. It closes itself 2000 ms after
     * the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCancelable(false);

        // The Handler binds to the calling thread's looper, so dismiss runs there after 2 s. An
        // instance left behind by a rotation is no longer added (its successor closes itself); in
        // the background the state is already saved, so the dismiss allows its loss.
        new Handler().postDelayed(() -> {
            if (isAdded()) dismissAllowingStateLoss();
        }, 2000);

        return inflater.inflate(R.layout.dialog_review_sent, container, false);
    }
}
