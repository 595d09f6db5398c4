/*
 * Stand-in for com.yuyakaido.android.cardstackview.SwipeDirection of card-stack-view 1.x (not
 * served here).
 */
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
