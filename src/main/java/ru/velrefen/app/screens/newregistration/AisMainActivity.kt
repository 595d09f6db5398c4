package ru.velrefen.app.screens.newregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.up

/**
 * Registration through the accounting system: by the account and sum of a receipt, or, for a
 * resident without one, a request to be connected.
 */
class AisMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phone = intent.getStringExtra(PHONE) ?: ""
        @Suppress("DEPRECATION")
        val progress = intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
        SimpleForm(this).apply {
            progress(R.id.progress_registration, progress)
            title(getString(R.string.registration))
            text(R.id.ais_main_text, "Find your account by a receipt: its account number and sum.")
            button(R.id.ais_by_receipt, "I have a receipt") {
                val next = progress?.copy() ?: RegistrationProgress(1, 8)
                next.up()
                RegistrationInfoActivity.open(this@AisMainActivity, RegistrationData(phone), next)
            }
            link(R.id.ais_connection_request, "I have no receipt: ask to be connected") {
                ConnectionDataActivity.open(this@AisMainActivity, phone)
            }
        }.show()
    }

    companion object {
        private const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, phone: String, progress: RegistrationProgress) {
            context.startActivity(Intent(context, AisMainActivity::class.java).putExtra(PHONE, phone).putExtra(PROGRESS, progress))
        }
    }
}
