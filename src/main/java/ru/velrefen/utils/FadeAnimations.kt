/*
 * Shows and hides views by animating alpha with the view's animator and switching visibility.
 * fadeIn makes the view visible before it fades. fadeOut hides it with GONE only after the fade
 * ends.
 */
package ru.velrefen.utils

import android.view.View

private const val OPAQUE = 1f
private const val TRANSPARENT = 0f
private const val DEFAULT_DURATION = 300L

fun View.fadeIn(
    animated: Boolean = true,
    onAnimationEnd: (() -> Unit)? = null,
    duration: Long = DEFAULT_DURATION
) {
    // A view that is not visible is reset to transparent, so the fade always starts from zero.
    if (visibility != View.VISIBLE) {
        alpha = TRANSPARENT
    }

    // A view that is already visible and fully opaque is left alone, and onAnimationEnd is not
    // called.
    if (alpha < OPAQUE) {
        visibility = View.VISIBLE

        if (animated) {
            val listener: Runnable? = onAnimationEnd?.let { Runnable(it) }
            animate().cancel()
            animate().alpha(OPAQUE).setDuration(duration).withEndAction(listener)
        } else {
            alpha = OPAQUE
        }
    }
}

fun View.fadeOut(
    animated: Boolean = true,
    hideAfterFade: Boolean = true,
    onAnimationEnd: (() -> Unit)? = null,
    duration: Long = DEFAULT_DURATION
) {
    // A view that is already not visible returns at once, without calling onAnimationEnd.
    if (visibility != View.VISIBLE) return

    if (animated) {
        animate().cancel()
        animate().alpha(TRANSPARENT).setDuration(duration).withEndAction {
            onAnimationEnd?.invoke()
            if (hideAfterFade) {
                visibility = View.GONE
            }
        }
    } else if (hideAfterFade) {
        visibility = View.GONE
    }
}
