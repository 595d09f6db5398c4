/*
 * Base for screens with a fixed onCreate setup: the subclass sets its layout, builds its views and
 * wires its subscriptions, then the base observes the view model's loading, error and message
 * streams and shows a waiting dialog or an icon message dialog. Keyboard and color helpers are
 * there for subclasses to use.
 */
package ru.velrefen.app.screens._base

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog
import ru.velrefen.app.screens._base.ui.dialog.WaitingDialog
import ru.velrefen.data.ModelError

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views must exist before initView, and observing runs last, after all the subclass hooks.
        setContentView()
        initView()
        subscribeToViewModel()
        observeViewModel()
    }

    abstract fun setContentView()

    abstract fun initView()

    /**
     * Read once, in observeViewModel, after the three hooks have run.
     */
    abstract val viewModel : BaseViewModel

    abstract fun subscribeToViewModel()

    // Observed once, from onCreate: observing on every start added the observers again each time
    // and showed the last response error again on every return to the screen.
    private fun observeViewModel() {
        viewModel.also {
            // True shows the waiting dialog and false dismisses it, both through the activity's
            // fragment manager.
            it.isLoading.observe(this, Observer { isLoading ->
                if (isLoading) WaitingDialog.show(supportFragmentManager) else WaitingDialog.dismiss(supportFragmentManager)
            })

            // Errors appear with an empty title, the error text as the message and the error's
            // code as the message id.
            it.responseError.observe(this, Observer { error: ModelError ->
                showIconMessage("", error.errorMessage, error.code)
            })

            // The posted text becomes the dialog title, with no message body.
            it.iconMessage.observe(this, Observer { data ->
                showIconMessage(data, null, 1201)
            })
        }
    }

    open fun showIconMessage(title: String?, msg: String?, messageId: Int) {
        MessageIconDialog.open(this, R.drawable.ic_alert, title, msg, getString(R.string.ok), messageId)
    }

    /**
     * A null icon or button text falls back to the alert icon and the OK string; the other
     * overload always uses both defaults.
     */
    open fun showIconMessage(icon: Int?, title: String?, msg: String?, buttonMessage: String?, messageId: Int) {
        MessageIconDialog.open(
                this,
                icon ?: R.drawable.ic_alert,
                title,
                msg,
                buttonMessage ?: getString(R.string.ok),
                messageId)
    }

    /**
     * Does nothing when no view has focus; otherwise the focused view's window token identifies
     * the window.
     */
    fun hideKeyboard() {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun showKeyboard(view: View) {
        val inputMethodManager =
                view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    open fun getAlertColor(): ColorStateList {
        // A single color for every state, resolved through the application context.
        return ColorStateList.valueOf(ContextCompat.getColor(App.getContext(), R.color.alert_main))
    }

    open fun getMainTextColor(): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_basic))
    }
}
