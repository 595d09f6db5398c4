package ru.velrefen.app.screens.qr.scanner

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.velrefen.R
import ru.velrefen.app.screens.payment_widget.qr.PaymentQrWidgetActivity
import ru.velrefen.data.models.PaymoModel
import ru.velrefen.databinding.ActivityQrScannerBinding
import ru.velrefen.domain.models.QrData

/**
 * Scans the QR code of a receipt to pay it without signing in. Stand-in for the camera and QR
 * decoder, which cannot run here: the text a scan would decode is typed (or pasted) instead.
 * The router gives the widget address for the decoded receipt's account
 * (getUnauthorizedPaymoWidgetUrl); the provider's widget there pays the receipt's sum.
 */
class QrScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQrScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.qrScan.setOnClickListener {
            binding.error.visibility = View.INVISIBLE
            val qrData = QrData(binding.qrText.text.toString())
            val account = qrData.persAcc
            if (account.isNullOrEmpty()) {
                showError(getString(R.string.qr_scanner_not_receipt))
                return@setOnClickListener
            }
            PaymoModel().getUnauthorizedPaymoWidgetUrl(account, {
                PaymentQrWidgetActivity.open(this, it.url, account, qrData.sum?.toLong() ?: 0)
            }, { showError(it?.message) })
        }
    }

    private fun showError(message: String?) {
        binding.error.text = message
        binding.error.visibility = View.VISIBLE
    }
}
