package ru.velrefen.app.screens.newregistration

import android.app.Activity
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.domain.models.progress.RegistrationProgress

/**
 * Builds the plain screens of registration in code: a column of a progress bar, texts, fields
 * and buttons, each with its id, set as the activity's content by show().
 */
class SimpleForm(private val activity: Activity) {

    val root = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun progress(id: Int, progress: RegistrationProgress?): ProgressBar =
        ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            this.id = id
            progress?.let {
                max = it.max
                setProgress(it.current)
            }
            root.addView(this, wide())
        }

    fun title(text: String): TextView = text(View.NO_ID, text).apply {
        textSize = 22f
        setTextColor(Color.rgb(0x21, 0x21, 0x21))
    }

    fun text(id: Int, text: String = ""): TextView = TextView(activity).apply {
        this.id = id
        this.text = text
        textSize = 16f
        setTextColor(Color.rgb(0x42, 0x42, 0x42))
        setPadding(0, 16, 0, 16)
        root.addView(this, wide())
    }

    fun error(id: Int): TextView = text(id).apply {
        setTextColor(Color.rgb(0xC6, 0x28, 0x28))
        visibility = View.INVISIBLE
    }

    fun field(layoutId: Int, id: Int, hint: String, inputType: Int = InputType.TYPE_CLASS_TEXT): TextInputEditText {
        val layout = TextInputLayout(activity)
        layout.id = layoutId
        layout.hint = hint
        val edit = TextInputEditText(layout.context)
        edit.id = id
        edit.inputType = inputType
        layout.addView(edit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(layout, wide())
        return edit
    }

    fun button(id: Int, text: String, onClick: (View) -> Unit): Button = Button(activity).apply {
        this.id = id
        this.text = text
        setOnClickListener(onClick)
        root.addView(this, wide())
    }

    fun link(id: Int, text: String, onClick: (View) -> Unit): TextView = text(id, text).apply {
        setTextColor(Color.rgb(0x15, 0x65, 0xC0))
        setOnClickListener(onClick)
    }

    fun show() {
        activity.setContentView(ScrollView(activity).apply { addView(root) })
    }

    private fun wide() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
