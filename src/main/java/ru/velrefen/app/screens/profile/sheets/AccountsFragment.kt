/*
 * Draws the profile's addresses and accounts from the values kept by ProfileFragment, building
 * each row in code. showItems runs when the view is created and again whenever ProfileFragment
 * receives new configuration items. The add button and each delivery link call back into
 * ProfileFragment.
 */
package ru.velrefen.app.screens.profile.sheets

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.velrefen.R
import ru.velrefen.app.screens.profile.OnSlidingLayoutListener
import ru.velrefen.app.screens.profile.ProfileFragment
import ru.velrefen.databinding.WidgetBottomAccountsBinding

/**
 * The profile's panel of addresses and personal accounts (the basic address marked), each with
 * its receipt delivery settings, and the button that adds an account.
 */
class AccountsFragment : Fragment() {

    private lateinit var binding: WidgetBottomAccountsBinding

    /**
     * Throws ClassCastException unless the parent is a ProfileFragment. The close button's as?
     * cast skips instead.
     */
    private val profile: ProfileFragment
        get() = parentFragment as ProfileFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WidgetBottomAccountsBinding.inflate(inflater, container, false)
        binding.buttonClose.setOnClickListener { (parentFragment as? OnSlidingLayoutListener)?.hideLayout() }
        binding.buttonAddAccount.setOnClickListener { profile.addAccountClicked() }
        showItems()
        return binding.root
    }

    fun showItems() {
        binding.buttonAddAccount.visibility = if (profile.isAddAccountVisible()) View.VISIBLE else View.GONE
        // The old rows are removed first, so repeated calls redraw the list instead of adding to
        // it. A null list leaves the list empty.
        binding.viewAccounts.removeAllViews()
        profile.configurationItems?.items?.forEach { item ->
            val row = LinearLayout(requireContext())
            row.orientation = LinearLayout.VERTICAL
            row.setPadding(0, 16, 0, 16)
            row.addView(text(item.name, true))
            item.address?.location?.let { row.addView(text(it, false)) }
            item.personalAccount?.let { account ->
                row.addView(text(getString(R.string.profile_account_number, account.number), false))
                val delivery = text(getString(R.string.profile_account_delivery), false)
                // In Kotlin, 0xFF1565C0 is a Long literal because it is beyond Int range. toInt
                // keeps its low 32 bits as the ARGB color.
                delivery.setTextColor(0xFF1565C0.toInt())
                delivery.setOnClickListener { profile.showDeliverySettings(item) }
                row.addView(delivery)
            }
            // The ids are compared as strings. A null base id never matches, so then no row is
            // marked.
            if (item.id.toString() == profile.baseConfigurationItemId)
                row.addView(text(getString(R.string.profile_account_basic), false))
            binding.viewAccounts.addView(row)
        }
    }

    /**
     * A null value shows as empty text. The paddings are raw pixels.
     */
    private fun text(value: String?, bold: Boolean): TextView {
        val view = TextView(requireContext())
        view.text = value
        view.setPadding(0, 4, 0, 4)
        if (bold) view.setTypeface(view.typeface, Typeface.BOLD)
        return view
    }
}
