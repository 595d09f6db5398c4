package ru.velrefen.app.screens.newregistration.fullregistration

import android.text.Editable
import android.util.Patterns
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.widgets.SimpleTextWatcher

/**
 * Checks an email as it is typed: a malformed one is reported, a well-formed one is looked up to
 * see whether another resident uses it.
 */
class EmailWatcher(
    private val update: (String?) -> Unit,
    private val checkUse: (String, String) -> Unit,
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val email = s.toString()
        val resources = App.getContext().resources
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            update(null)
            checkUse(email, resources.getString(R.string.text_email_use_another_user))
        } else {
            update(resources.getString(R.string.text_email_not_email))
        }
    }
}
