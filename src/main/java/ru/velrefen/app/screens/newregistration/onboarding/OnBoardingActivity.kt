/*
 * Shows the onboarding layout and opens the phone entry when its start button is pressed. The
 * screen is not finished, so back from the phone entry returns here, and each press starts another
 * phone screen.
 */
package ru.velrefen.app.screens.newregistration.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity

/**
 * The onboarding a resident sees before signing in: what the app offers, then the phone entry.
 */
class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demonstration)
        findViewById<Button>(R.id.onboarding_start).setOnClickListener { PhoneActivity.open(this) }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, OnBoardingActivity::class.java))
        }
    }
}
