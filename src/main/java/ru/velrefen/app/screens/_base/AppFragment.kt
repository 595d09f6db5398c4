package ru.velrefen.app.screens._base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.app.screens._base.ui.BaseSimpleFragment
import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog
import ru.velrefen.app.screens._base.ui.dialog.WaitingDialog

/**
 * Base fragment of the MVC screens. The view is getLayoutView() (by default layoutId inflated);
 * onCreateViewCustom then gets it to look up views and attach the controller.
 */
abstract class AppFragment : BaseSimpleFragment(), MVC.ViewOperations {

    open val layoutId: Int
        get() = 0

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        onCreateViewCustom(inflater, container, savedInstanceState, root)
        return root
    }

    abstract fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?)

    /**
     * Whether the host clears its stack of screens before showing this one.
     */
    open fun clearStackBeforeOpen(): Boolean = true

    open fun getTitle(): String? = null

    override fun showLoadingDialog() {
        activity?.let { WaitingDialog.show(it.supportFragmentManager) }
    }

    override fun hideLoadingDialog() {
        activity?.let { WaitingDialog.dismiss(it.supportFragmentManager) }
    }

    override fun showIconMessage(message: String?) {
        activity?.let { MessageIconDialog.open(it, R.drawable.ic_alert, message, null, getString(R.string.ok), 0) }
    }
}
