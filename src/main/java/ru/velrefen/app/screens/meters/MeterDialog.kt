package ru.velrefen.app.screens.meters

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import ru.velrefen.databinding.DialogMeterBinding

/**
 * A message of the meter screens: a title, a text and up to two buttons, each of which closes it.
 */
class MeterDialog(private val context: Context) {

    private val binding = DialogMeterBinding.inflate(LayoutInflater.from(context), null, false)
    private val dialog: AlertDialog = AlertDialog.Builder(context).setView(binding.root).create()

    init {
        binding.buttonPositive.visibility = View.GONE
        binding.buttonNegative.visibility = View.GONE
    }

    fun setTitle(@StringRes title: Int) {
        binding.textTitle.text = context.getString(title)
    }

    fun setTitle(title: String) {
        binding.textTitle.text = title
    }

    fun setMessage(@StringRes message: Int) {
        binding.textMessage.text = context.getString(message)
    }

    fun setMessage(message: String) {
        binding.textMessage.text = message
    }

    fun setPositiveAction(text: String, action: () -> Unit) {
        binding.buttonPositive.text = text
        binding.buttonPositive.visibility = View.VISIBLE
        binding.buttonPositive.setOnClickListener {
            dialog.dismiss()
            action()
        }
    }

    fun setNegativeAction(text: String, action: () -> Unit = {}) {
        binding.buttonNegative.text = text
        binding.buttonNegative.visibility = View.VISIBLE
        binding.buttonNegative.setOnClickListener {
            dialog.dismiss()
            action()
        }
    }

    fun hideNegativeButton(hide: Boolean) {
        binding.buttonNegative.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun show() {
        dialog.show()
    }
}
