package ru.velrefen.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * A sliding up panel that tells one listener each time its panel moves, so a screen can react
 * (for example hide the keyboard) while the panel opens or closes.
 */
public class ActiveSlidingUpPanel extends SlidingUpPanelLayout {

    private ChangeStateListener changeStateListener;

    public ActiveSlidingUpPanel(Context context) {
        this(context, null);
    }

    public ActiveSlidingUpPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveSlidingUpPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (changeStateListener != null) {
                    changeStateListener.onChangeState(slideOffset);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            }
        });
    }

    public void setChangeStateListener(ChangeStateListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    public interface ChangeStateListener {
        void onChangeState(float slideOffset);
    }
}
