package ru.velrefen.app.screens._base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog
import ru.velrefen.app.screens._base.ui.dialog.WaitingDialog

/**
 * Base activity of the MVC screens: sets the layout (getLayoutView() if it gives a view, else
 * layoutId) before subclasses look up their views, shows the title and back arrow in the action
 * bar and offers the common view operations.
 */
abstract class AppActivity : AppCompatActivity(), MVC.ViewOperations, MessageIconDialog.OnMessageClosedListener {

    open val layoutId: Int
        get() = 0

    open fun getLayoutView(): View? = null

    open fun showBackButton(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutView = getLayoutView()
        if (layoutView != null) setContentView(layoutView) else setContentView(layoutId)
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setToolbarTitle(title: String?) {
        setTitle(title)
    }

    override fun showLoadingDialog() {
        WaitingDialog.show(supportFragmentManager)
    }

    override fun hideLoadingDialog() {
        WaitingDialog.dismiss(supportFragmentManager)
    }

    override fun showIconMessage(message: String?) {
        MessageIconDialog.open(this, R.drawable.ic_alert, message, null, getString(R.string.ok), 0)
    }

    /**
     * Tells a debtor that the service is not available to them; closeScreen also closes this
     * screen when the message is dismissed.
     */
    fun showAlertDialogBlockedService(closeScreen: Boolean) {
        MessageIconDialog.open(this, R.drawable.ic_alert, getString(R.string.service_blocked_for_debtor), null,
            getString(R.string.ok), if (closeScreen) MESSAGE_ID_BLOCKED_CLOSE else MESSAGE_ID_BLOCKED)
    }

    override fun onMessageClosed(messageId: Int) {
        if (messageId == MESSAGE_ID_BLOCKED_CLOSE) finish()
    }

    companion object {
        const val MESSAGE_ID_BLOCKED = 1301
        const val MESSAGE_ID_BLOCKED_CLOSE = 1302
    }
}
