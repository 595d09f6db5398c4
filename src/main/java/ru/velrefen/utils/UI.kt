/*
 * Input helpers for phone numbers: one attaches a phone input mask to a text field, and the others
 * convert phone strings between digits-only, plus-prefixed and separated forms.
 */
package ru.velrefen.utils

import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

fun TextInputEditText.setMask(mask: Mask) {
    when(mask) {
        // Only PHONE has a mask. Any other value leaves the field unchanged.
        Mask.PHONE -> setPhoneMask(this)
        else -> {}
    }
}

fun setPhoneMask(editText: TextInputEditText) {
    // The listener is created and then attached to the same field, so the mask applies as the user
    // types.
    MaskedTextChangedListener("+7 [000] [000]-[00]-[00]", true, editText, null, null)
        .apply { editText.addTextChangedListener(this) }
}

/**
 * Keeps only the digits and adds a plus. For example, "8 (900)" becomes "+8900".
 */
fun String.correctPhoneWithPlus(): String = "+" + this.filter { it in '0'..'9' }

// Formats a bare digit string as "+X XXX XXX-XX-XX"
fun String.correctPhoneWithSeparates(): String {
    val phone = this
    // Strings that already contain '+' or '-' are returned unchanged. For example, "79001234567"
    // becomes "+7 900 123-45-67".
    if (!phone.contains('+') && !phone.contains('-')) {
        val phoneBuilder = StringBuilder("+").also { stringBuilder ->
            phone.forEachIndexed { index, c ->
                when(index) {
                    1, 4 -> stringBuilder.append(" ")
                    7, 9 -> stringBuilder.append("-")
                    else -> {}
                }
                stringBuilder.append(c)
            }
        }

        return phoneBuilder.toString()
    }

    return phone
}

/**
 * Keeps the digits only and drops every other character.
 */
fun correctPhoneWithoutPlus(phone: String): String = phone.filter { it in '0'..'9' }
