/*
 * Fetches the registration addresses and shows one button per address. A tap stores that address
 * in the registration data and opens the personal data step with a stepped-up progress. A failed
 * fetch shows the error text instead of buttons.
 */
package ru.velrefen.app.screens.newregistration.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityAddressSelectingBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.up

/**
 * Registration restricted to the brand's addresses: the resident picks one of them.
 */
class SelectingAddressActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddressSelectingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val data = intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData()
        @Suppress("DEPRECATION")
        val progress = intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
        binding = ActivityAddressSelectingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        // Only offset 0 with up to 50 addresses is requested, and the callback's second argument
        // is not used.
        LoginModel.getRegistrationAddresses(getString(R.string.router_secret), App.getRouterContext(), 0, 50, { items, _ ->
            items.forEach { item ->
                binding.addresses.addView(Button(this).apply {
                    // The label falls back from nameForClient to name, and then to an empty
                    // string.
                    text = item.nameForClient ?: item.name ?: ""
                    setOnClickListener {
                        // All buttons share one data object; each tap overwrites its address
                        // before the next step opens.
                        data.configurationItem = item
                        // up() acts on a copy, so each tap starts from the incoming progress.
                        // Without one, a new progress built from 1 and 6 is used.
                        val next = progress?.copy() ?: RegistrationProgress(1, 6)
                        next.up()
                        PersonalDataActivity.open(this@SelectingAddressActivity, data, next)
                    }
                })
            }
        }, {
            // A null error gives a null message, which leaves the error line empty but visible.
            binding.error.text = it?.message
            binding.error.visibility = View.VISIBLE
        })
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val SETTINGS = "SETTINGS"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, data: RegistrationData, settings: RegistrationSettings?, progress: RegistrationProgress) {
            context.startActivity(Intent(context, SelectingAddressActivity::class.java)
                .putExtra(REGISTRATION_DATA, data).putExtra(SETTINGS, settings).putExtra(PROGRESS, progress))
        }
    }
}
