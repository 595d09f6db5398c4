package ru.velrefen.app.screens.newregistration.fullregistration.addresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.app.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.data.models.LoginModel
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
        val form = SimpleForm(this)
        form.progress(R.id.progress_registration, progress)
        form.title("Your address")
        val city = form.field(R.id.city_layout, R.id.city, "City")
        val street = form.field(R.id.street_layout, R.id.street, "Street")
        val house = form.field(R.id.house_layout, R.id.house, "House")
        val flat = form.field(R.id.flat_layout, R.id.flat, "Flat")
        val error = form.error(R.id.error)
        form.button(R.id.next_button, "Continue") {
            error.visibility = View.INVISIBLE
            data.flatNumber = flat.text.toString()
            LoginModel.checkAddress(CheckOwnerData(city.text.toString(), street.text.toString(), house.text.toString(), null), { item ->
                data.configurationItem = item
                val next = progress?.copy() ?: RegistrationProgress(1, 6)
                next.up()
                PersonalDataActivity.open(this, data, next)
            }, {
                error.text = "We do not serve this address yet"
                error.visibility = View.VISIBLE
            }, {
                error.text = it?.message
                error.visibility = View.VISIBLE
            })
        }
        form.link(R.id.ais_connection_request, "Ask to be connected") { ConnectionDataActivity.open(this, data.phone ?: "") }
        form.show()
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
