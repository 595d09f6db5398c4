/*
 * Shows a full-screen card stack of unrated requests and lets the user rate each one with a star
 * bar. A rating above zero locks the bar and sends the rating through requestModel. On success the
 * top card is animated off to the right for ratings above 3 and to the left otherwise; on error
 * the bar is unlocked. When the move animation ends, onSwipeFinished clears the bar and, on the
 * last card, tells the host that everything is rated and dismisses. binding and cardStackView are
 * assigned in getLayoutView and used by every later callback. The never-ask and close buttons
 * notify the parent fragment, or else the activity, through UnratedRequestsDialogActionListener.
 */
package ru.velrefen.app.screens.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;
import com.yuyakaido.android.cardstackview.internal.CardContainerView;

import java.util.ArrayList;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.dialog.BaseDialog;
import ru.velrefen.app.screens.dashboard.adapters.UnratedRequestAdapter;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.databinding.DialogUnratedRequestsBinding;
import ru.velrefen.domain.interactor.RequestModelOperations;
import ru.velrefen.domain.models.RateInfo;
import ru.velrefen.domain.models.Request;
import ru.velrefen.helpers.AnalyticsHelper;

public class UnratedRequestsDialog extends BaseDialog {
	public static final String TAG = UnratedRequestsDialog.class.getName();

	public static final String ARG_REQUESTS_LIST = "UnratedRequestsDialog.ARG_REQUESTS_LIST";

	/**
	 * The overlay waits OVERLAY_DELAY, fades in over OVERLAY_DURATION, and the card then moves for
	 * MOVE_DURATION, so a swipe lasts 300 + 300 + 800 = 1400 ms.
	 */
	private static final int MOVE_DURATION = 800;//in ms
	private static final int OVERLAY_DELAY = 300;//in ms
	private static final int OVERLAY_DURATION = 300;//in ms

	/**
	 * Filled from the arguments in onViewCreated; its positions line up with the adapter, so the
	 * card stack's top index selects the request being rated.
	 */
	private ArrayList<Request> requests;

	private RequestModelOperations requestModel = new RequestModel();
	private DialogUnratedRequestsBinding binding;
	private UnratedRequestAdapter requestAdapter;
	private CardStackView cardStackView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.AnimatedDialogsTheme);
	}

	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
		binding = DialogUnratedRequestsBinding.inflate(inflater, container, false);
		cardStackView = binding.cardStackView;
		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			final Window window = getDialog().getWindow();
			if (window != null) {
				// Stretches the dialog window to the whole screen; it runs in onStart, once the
				// dialog's window exists.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createCustomView(inflater, container);

		binding.neverAskButton.setOnClickListener(view1 -> neverAskClicked());
		binding.cancelButton.setOnClickListener(view1 -> onCloseClicked());

		// With cancel disabled, the dialog closes only through the two buttons or the all-rated
		// path.
		setCancelable(false);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

		binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
			// Stars are rounded to a whole rate, so a value such as 0.4 becomes 0 and is ignored
			// by the check below.
			int rate = Math.round(rating);
			if (rate > 0) {
				// Locking the bar keeps a second tap from sending another rating for the same card
				// while a request is in flight; it is unlocked on error or after the swipe.
				binding.rating.setIsIndicator(true);
				// Rates the request under the top card.
				rateRequest(requests.get(cardStackView.getTopIndex()), rate);
			}
		});

		requests = getArguments().getParcelableArrayList(ARG_REQUESTS_LIST);

		requestAdapter = new UnratedRequestAdapter(getContext());

		requestAdapter.addAll(requests);
		cardStackView.setAdapter(requestAdapter);

		// The screen name is sent once per created view.
		AnalyticsHelper.sendScreenEvent("Быстрая оценка заявки");
	}

	public void rateRequest(Request request, int rate) {
		RateInfo rateInfo = new RateInfo(rate);
		requestModel.setRequestRating(request.getId(), rateInfo, response -> {
			AnalyticsHelper.sendEvent("Каталог услуг", "ticket: Оценена заявка", String.valueOf(rate));
			// A rate of 4 or 5 swipes right with a rotation of 20 and a move of 2000; a rate of 1
			// to 3 swipes left with -20 and -2000.
			if (rate > 3) {
				swipe(20, 2000, SwipeDirection.Right);//Right
			} else {
				swipe(-20, -2000, SwipeDirection.Left);//Left
			}
		}, error -> {
			binding.rating.setIsIndicator(false);
		});
	}

	public static void open(AppCompatActivity activity, ArrayList<Request> requests) {
		// If show throws IllegalStateException, the dialog is simply not shown.
		try {
			UnratedRequestsDialog dialog = newInstance(requests);
			dialog.show(activity.getSupportFragmentManager(), TAG);
		} catch (IllegalStateException ignore) {
		}
	}

	public static void open(Fragment fragment, ArrayList<Request> requests) {
		try {
			UnratedRequestsDialog dialog = newInstance(requests);
			dialog.show(fragment.getChildFragmentManager(), TAG);
		} catch (IllegalStateException ignore) {
		}
	}

	private static UnratedRequestsDialog newInstance(ArrayList<Request> requests) {
		UnratedRequestsDialog dialog = new UnratedRequestsDialog();

		Bundle args = new Bundle();
		args.putParcelableArrayList(ARG_REQUESTS_LIST, requests);
		dialog.setArguments(args);

		return dialog;
	}

	/**
	 * Notifies the listener first and then dismisses, inside the same try, so an
	 * IllegalStateException from either step is swallowed.
	 */
	private void neverAskClicked() {
		try {
			Fragment fragment = getParentFragment();
			if (fragment != null) {
				if (fragment instanceof UnratedRequestsDialogActionListener) {
					((UnratedRequestsDialogActionListener) fragment).onNeverAskClicked();
				}
			} else {
				final FragmentActivity activity = getActivity();
				if (activity instanceof UnratedRequestsDialogActionListener) {
					((UnratedRequestsDialogActionListener) activity).onNeverAskClicked();
				}
			}
			dismiss();
		} catch (IllegalStateException ignore) {
		}
	}

	private void onCloseClicked() {
		try {
			Fragment fragment = getParentFragment();
			if (fragment != null) {
				if (fragment instanceof UnratedRequestsDialogActionListener) {
					((UnratedRequestsDialogActionListener) fragment).onCloseClicked();
				}
			} else {
				final FragmentActivity activity = getActivity();
				if (activity instanceof UnratedRequestsDialogActionListener) {
					((UnratedRequestsDialogActionListener) activity).onCloseClicked();
				}
			}
			dismiss();
		} catch (IllegalStateException ignore) {
		}
	}

	private void onAllRated() {
		try {
			Fragment fragment = getParentFragment();
			if (fragment != null) {
				if (fragment instanceof UnratedRequestsDialogActionListener) {
					((UnratedRequestsDialogActionListener) fragment).onAllRated();
				}
			} else {
				final FragmentActivity activity = getActivity();
				if (activity instanceof UnratedRequestsDialogActionListener) {
					((UnratedRequestsDialogActionListener) activity).onAllRated();
				}
			}
			dismiss();
		} catch (IllegalStateException ignore) {
		}
	}

	/**
	 * rotation is the card's final angle and moveX is its final horizontal offset; both are
	 * reached after startDelay plus MOVE_DURATION.
	 */
	private void swipe(float rotation, float moveX, SwipeDirection direction) {
		if (requests.isEmpty()) {
			return;
		}

		CardContainerView topCard = cardStackView.getTopView();

		// The overlay fades from alpha 0 to 1, starting 300 ms in and ending at 600 ms.
		ObjectAnimator topOverlayAnimator = ObjectAnimator.ofFloat(cardStackView.getTopView().getOverlayContainer(), "alpha", 0.0f, 1.0f);
		topOverlayAnimator.setStartDelay(OVERLAY_DELAY);
		topOverlayAnimator.setDuration(OVERLAY_DURATION);

		AnimatorSet overlayFlipAnimatorSet = new AnimatorSet();
		overlayFlipAnimatorSet.playTogether(topOverlayAnimator);

		// the card starts moving once the overlay has faded in
		long startDelay = OVERLAY_DELAY + OVERLAY_DURATION;

		// Only an end value is given, so rotation animates from the card's current angle to
		// rotation.
		ValueAnimator rotate = ObjectAnimator.ofPropertyValuesHolder(topCard, PropertyValuesHolder.ofFloat("rotation", rotation));
		rotate.setStartDelay(startDelay);
		rotate.setDuration(MOVE_DURATION);

		ValueAnimator move = ObjectAnimator.ofPropertyValuesHolder(topCard, PropertyValuesHolder.ofFloat("translationX", 0, moveX));

		move.setStartDelay(startDelay);
		move.setDuration(MOVE_DURATION);

		AnimatorSet rotateSet = new AnimatorSet();
		rotateSet.playTogether(rotate, move);

		// rotate and move share the same delay and duration, so listening on move alone marks the
		// end of the whole swipe.
		move.addListener(new AnimatorListenerAdapter() {
		    @Override
		    public void onAnimationEnd(Animator animation) {
		        onSwipeFinished();
		    }
		});

		// The library runs both sets for the top card and advances the stack in the given
		// direction.
		cardStackView.swipe(direction, rotateSet, overlayFlipAnimatorSet);
	}

	private void onSwipeFinished() {
		binding.rating.setIsIndicator(false);
		// Resetting to 0 fires the rating listener again, and its rate > 0 check ignores that
		// value.
		binding.rating.setRating(0);

		// With three requests this fires when getTopIndex() reads 2 at the end of a swipe, and the
		// host is then told that everything is rated.
		if (cardStackView.getTopIndex() == requests.size() - 1) {
			onAllRated();
		}
	}

	/**
	 * Implemented by the parent fragment or the activity to receive the dialog's three outcomes;
	 * the dialog dismisses itself after each one.
	 */
	public interface UnratedRequestsDialogActionListener {
		void onNeverAskClicked();
		void onCloseClicked();
		void onAllRated();
	}
}
