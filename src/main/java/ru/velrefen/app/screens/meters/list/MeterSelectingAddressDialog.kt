/*
 * Builds an AlertDialog around a plain column of TextViews, one per address, all created once in
 * init; show() only displays what init built.
 */
package ru.velrefen.app.screens.meters.list

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import ru.velrefen.databinding.DialogMeterSelectingAddressBinding
import ru.velrefen.domain.models.ConfigurationItem

/**
 * Lists the addresses with meters; a tap chooses one and closes the list. The current one is bold.
 */
class MeterSelectingAddressDialog(
    context: Context,
    items: List<ConfigurationItem>,
    selected: ConfigurationItem?,
    onSelected: (ConfigurationItem) -> Unit
) {
    private val binding = DialogMeterSelectingAddressBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * The dialog is declared before init, so it already exists when the row click listeners
     * capture it.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(context).setView(binding.root).create()

    init {
        items.forEach { item ->
            val row = TextView(context)
            row.text = item.name
            row.setPadding(0, 24, 0, 24)
            row.textSize = 16f
            // The match uses equals, so which row is bold depends on how ConfigurationItem defines
            // equality.
            if (item == selected) row.setTypeface(row.typeface, Typeface.BOLD)
            row.setOnClickListener {
                // The list is closed before the callback runs, so whatever the callback opens
                // appears with the list already gone.
                dialog.dismiss()
                onSelected(item)
            }
            binding.viewAddresses.addView(row)
        }
    }

    fun show() {
        dialog.show()
    }
}
