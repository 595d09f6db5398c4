/*
 * Collects city, street, house and flat, and asks LoginModel.checkAddress whether the address is
 * served. On success it stores the returned item in the registration data and opens the personal
 * data step. Both extras come from open: a missing data extra gives a fresh RegistrationData, and
 * a missing or other-typed progress gives null and leaves the bar untouched. The same data object
 * is carried forward, so the flat and item set here reach the next screens.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.addresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityAddressEnterBinding
import ru.velrefen.domain.models.CheckOwnerData
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress
import ru.velrefen.utils.up

/**
 * Registration by address: the router finds the instance of the house, which finds the flat's
 * place; an address no one serves leads to a connection request.
 */
class AddressEnterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val data = intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData()
        @Suppress("DEPRECATION")
        val progress = intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress
        val binding = ActivityAddressEnterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress?.let {
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
        }
        val error = binding.error
        binding.nextButton.setOnClickListener {
            error.visibility = View.INVISIBLE
            // The flat is stored before the check on every press, even when the address then turns
            // out unserved.
            data.flatNumber = binding.flat.text.toString()
            // Three outcomes come back through the callbacks: the found item, an unserved address,
            // or an error. The error's message may be null, which clears the text.
            LoginModel.checkAddress(CheckOwnerData(binding.city.text.toString(), binding.street.text.toString(),
                binding.house.text.toString(), null), { item ->
                data.configurationItem = item
                // A copy of the received progress is passed on; without one the count starts from
                // RegistrationProgress(1, 6).
                val next = progress?.copy() ?: RegistrationProgress(1, 6)
                next.up()
                PersonalDataActivity.open(this, data, next)
            }, {
                error.text = getString(R.string.registration_address_not_served)
                error.visibility = View.VISIBLE
            }, {
                error.text = it?.message
                error.visibility = View.VISIBLE
            })
        }
        // The connection request gets the phone from the registration data, or an empty string
        // when none was set.
        binding.aisConnectionRequest.setOnClickListener { ConnectionDataActivity.open(this, data.phone ?: "") }
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: RegistrationProgress) {
            context.startActivity(Intent(context, AddressEnterActivity::class.java)
                .putExtra(REGISTRATION_DATA, data).putExtra(PROGRESS, progress))
        }
    }
}
