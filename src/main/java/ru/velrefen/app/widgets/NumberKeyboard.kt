/*
 * Turns this layout into a digit keypad that types into whatever InputConnection the host
 * supplies. Initialisation inflates the keypad, routes clicks from every view listed in the
 * layout's Group to onClick, and maps each digit key id to its string. Backspace removes either
 * the current selection or one character before the cursor, and any other key commits its mapped
 * string. Clicks are ignored until setInputConnection has been called.
 */
package ru.velrefen.app.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import ru.velrefen.R

class NumberKeyboard @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Maps a key's view id to the text committed when that key is pressed; backspace has no entry
     * because onClick handles it separately.
     */
    private val keyValues = SparseArray<String>()
    private var inputConnection: InputConnection? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        // With attachToRoot set to true, the keypad views become children of this
        // ConstraintLayout, so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.keyboard_number, this, true)
        val group: Group = findViewById(R.id.group)
        // Must run after inflation because the Group exists only in the inflated layout.
        group.addOnClickListener(this)

        keyValues.put(R.id.key1, resources.getString(R.string.number_1))
        keyValues.put(R.id.key2, resources.getString(R.string.number_2))
        keyValues.put(R.id.key3, resources.getString(R.string.number_3))
        keyValues.put(R.id.key4, resources.getString(R.string.number_4))
        keyValues.put(R.id.key5, resources.getString(R.string.number_5))
        keyValues.put(R.id.key6, resources.getString(R.string.number_6))
        keyValues.put(R.id.key7, resources.getString(R.string.number_7))
        keyValues.put(R.id.key8, resources.getString(R.string.number_8))
        keyValues.put(R.id.key9, resources.getString(R.string.number_9))
        keyValues.put(R.id.key0, resources.getString(R.string.number_0))
    }

    /**
     * Replaces any earlier connection; later key presses go only to the newest target.
     */
    fun setInputConnection(ic: InputConnection) {
        inputConnection = ic
    }

    override fun onClick(v: View?) {
        if (inputConnection == null) {
            return
        }
        when (v?.id) {
            R.id.keyBksp -> {
                // With flags 0, getSelectedText returns plain text, and TextUtils.isEmpty treats
                // both null and "" as meaning there is no selection.
                if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
                    // Если ничего не выделено, удаляем один символ перед курсором
                    inputConnection!!.deleteSurroundingText(1, 0)
                } else {
                    // Удаляем выделенный текст
                    inputConnection!!.commitText("", 1)
                }
            }
            else -> {
                // The key's view id selects the digit string stored in keyValues during init.
                val value = keyValues.get(v!!.id)
                // A newCursorPosition of 1 leaves the cursor just after the inserted digit.
                inputConnection!!.commitText(value, 1)
            }
        }
    }

    /**
     * Because this extension is declared as a member, it can only be used inside NumberKeyboard.
     * Each referenced id is looked up from rootView, which during construction is the keyboard
     * itself.
     */
    fun Group.addOnClickListener(listener: View.OnClickListener) {
        referencedIds.forEach { id ->
            rootView.findViewById<View>(id).setOnClickListener(listener)
        }
    }

}
