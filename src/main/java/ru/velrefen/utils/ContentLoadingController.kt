/*
 * Switches which group of views is shown and keeps each group on screen for at least a minimum
 * time, so that quick state changes do not flicker. All work is posted to the main-thread handler.
 * Each call to showViews cancels any switch still waiting, so only the latest requested group is
 * applied.
 */
package ru.velrefen.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

class ContentLoadingController {
    companion object {
        private const val MIN_PROGRESS_SHOW_TIME = 500
    }

    private val handler = Handler(Looper.getMainLooper())
    private var visibleViews: List<View>? = null
    private val minProgressShowTime: Int = MIN_PROGRESS_SHOW_TIME
    private var lastStateSwitchTimestamp: Long = 0L
    private var switchStateCallback: Runnable? = null

    fun showViews(views: List<View>) {
        switchStateCallback?.let {
            handler.removeCallbacks(it)
        }

        // The first call applies the group at once and without animation, because there is nothing
        // yet to keep on screen.
        if (visibleViews == null) {
            updateViewsState(views, false)
            return
        }
        // List equality compares the elements, so asking again for the same views does nothing.
        if (views == visibleViews) {
            return
        }

        switchStateCallback = Runnable { updateViewsState(views, true) }
        val timeSinceLastSwitch = SystemClock.elapsedRealtime() - lastStateSwitchTimestamp
        // The delay is the time still left in the minimum. For example, 200 ms after the last
        // switch the delay is 500 - 200 = 300 ms. After 700 ms, maxOf clamps the delay to 0.
        handler.postDelayed(switchStateCallback!!, maxOf(0L, minProgressShowTime - timeSinceLastSwitch))
    }

    private fun updateViewsState(views: List<View>, animated: Boolean) {
        visibleViews?.forEach { hideView(it, animated) }
        visibleViews = views
        views.forEach { showView(it, animated) }

        lastStateSwitchTimestamp = SystemClock.elapsedRealtime()
    }

    private fun showView(view: View?, animated: Boolean) {
        if (view == null) return
        view.animate().cancel()
        view.fadeIn(animated)
    }

    private fun hideView(view: View?, animated: Boolean) {
        if (view == null) return
        view.animate().cancel()
        view.fadeOut(animated)
    }
}
