/*
 * Offers two ways on from the phone step. The receipt way opens RegistrationInfoActivity with new
 * registration data for the phone and a stepped-up progress; the connection-request way opens
 * ConnectionDataActivity with the phone alone. Both the phone and the progress come from the
 * extras set by open.
 */
package ru.velrefen.app.screens.newregistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.app.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.databinding.ActivityAisMainBinding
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
        // A missing phone becomes an empty string.
        val phone = intent.getStringExtra(PHONE) ?: ""
        @Suppress("DEPRECATION")
        val progress = intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
        val binding = ActivityAisMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        binding.aisByReceipt.setOnClickListener {
            // up() acts on a copy, so every tap starts from the same incoming progress. With no
            // incoming progress, a new one built from 1 and 8 is used.
            val next = progress?.copy() ?: RegistrationProgress(1, 8)
            next.up()
            RegistrationInfoActivity.open(this, RegistrationData(phone), next)
        }
        binding.aisConnectionRequest.setOnClickListener { ConnectionDataActivity.open(this, phone) }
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
