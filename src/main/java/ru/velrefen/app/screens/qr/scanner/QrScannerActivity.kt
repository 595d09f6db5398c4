package ru.velrefen.app.screens.qr.scanner

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens.newregistration.SimpleForm
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.QrData

/**
 * Scans the QR code of a receipt to pay it without signing in. Stand-in for the camera and QR
 * decoder, which cannot run here: the text a scan would decode is typed (or pasted) instead.
 * The decoded receipt's account is looked up on the backend (getInstanceByLs).
 */
class QrScannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = SimpleForm(this)
        form.title("Scan the QR code of a receipt")
        val code = form.field(R.id.qr_text_layout, R.id.qr_text, "Decoded QR text")
        val result = form.text(R.id.qr_result)
        val error = form.error(R.id.error)
        form.button(R.id.qr_scan, "Scan") {
            error.visibility = View.INVISIBLE
            val qrData = QrData(code.text.toString())
            val account = qrData.persAcc
            if (account.isNullOrEmpty()) {
                error.text = "This is not a receipt's QR code"
                error.visibility = View.VISIBLE
                return@button
            }
            LoginModel.getInstanceByLs(account, App.getRouterContext(), {
                val sum = qrData.sum?.toLong()?.let { String.format("%d.%02d ₽", it / 100, it % 100) } ?: ""
                result.text = "Receipt of account $account $sum\nPaid to ${it.instanceUrl}"
            }, {
                error.text = it?.message
                error.visibility = View.VISIBLE
            })
        }
        form.show()
    }
}
