package ru.velrefen.app.screens.esialogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R

/**
 * Stand-in for the public-services (ESIA) sign-in page, which cannot run here: instead of loading
 * ESIA_URL it asks for the sign-in name and hands back, as the real page's redirect would, an
 * authorisation code ("CODE") and the REDIRECT_URL. The backend's authEsia knows the codes.
 */
class EsiaLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esia_login)
        findViewById<TextView>(R.id.esia_url).text = intent.getStringExtra("ESIA_URL") ?: ""
        val login = findViewById<EditText>(R.id.esia_login)
        findViewById<View>(R.id.esia_sign_in).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("CODE", "code-" + login.text.toString().trim())
                .putExtra("REDIRECT_URL", intent.getStringExtra("REDIRECT_URL")))
            finish()
        }
    }
}
