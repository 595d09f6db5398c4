package ru.velrefen.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text a list shows in its place when it has nothing to show (android:text in the layout).
 */
public class EmptyScreenWidget extends AppCompatTextView {

    public EmptyScreenWidget(Context context) {
        this(context, null);
    }

    public EmptyScreenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
