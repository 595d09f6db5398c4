package ru.velrefen.app.screens.esialogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.SimpleForm

/**
 * Stand-in for the public-services (ESIA) sign-in page, which cannot run here: instead of loading
 * ESIA_URL it asks for the sign-in name and hands back, as the real page's redirect would, an
 * authorisation code ("CODE") and the REDIRECT_URL. The backend's authEsia knows the codes.
 */
class EsiaLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = SimpleForm(this)
        form.title("Public services sign-in")
        form.text(R.id.esia_url, intent.getStringExtra("ESIA_URL") ?: "")
        val login = form.field(R.id.esia_login_layout, R.id.esia_login, "Sign-in name")
        form.button(R.id.esia_sign_in, "Sign in") {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("CODE", "code-" + login.text.toString().trim())
                .putExtra("REDIRECT_URL", intent.getStringExtra("REDIRECT_URL")))
            finish()
        }
        form.show()
    }
}
