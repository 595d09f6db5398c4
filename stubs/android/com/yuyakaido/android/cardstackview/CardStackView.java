/*
 * Stand-in for com.yuyakaido.android.cardstackview.CardStackView of card-stack-view 1.x (not
 * served here). A stack of cards made by an Adapter: the card at getTopIndex() lies on top, up to
 * VISIBLE_COUNT cards below it. swipe() plays the overlay and card animations it is given and,
 * when the card animation ends, takes the top card away (the top index moves to the next card).
 * Dragging by hand is not stood in for.
 */
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.yuyakaido.android.cardstackview.internal.CardContainerView;

public class CardStackView extends FrameLayout {
    private static final int VISIBLE_COUNT = 3;

    private Adapter adapter;
    private int topIndex = 0;
    private CardContainerView topView;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showCards();
    }

    public int getTopIndex() {
        return topIndex;
    }

    public CardContainerView getTopView() {
        return topView;
    }

    public void swipe(SwipeDirection direction, AnimatorSet cardAnimatorSet, AnimatorSet overlayAnimatorSet) {
        if (topView == null) {
            return;
        }
        cardAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topIndex++;
                showCards();
            }
        });
        overlayAnimatorSet.start();
        cardAnimatorSet.start();
    }

    private void showCards() {
        removeAllViews();
        topView = null;
        if (adapter == null) {
            return;
        }
        int last = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount()) - 1;
        // Added from the bottom card up, so the top card is drawn last, above the others.
        for (int i = last; i >= topIndex; i--) {
            CardContainerView container = new CardContainerView(getContext());
            View card = adapter.getView(i, null, container.getContentContainer());
            container.getContentContainer().addView(card);
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            topView = container;
        }
    }
}
