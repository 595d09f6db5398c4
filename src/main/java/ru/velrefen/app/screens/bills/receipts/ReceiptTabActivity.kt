/*
 * Shows whether receipts exist for one configuration item and payment type, and offers a button to
 * that item's payments. initView passes the item and type from the intent extras to the view model
 * and takes the title from the view model's payment type. The view model's initPagerAdapter value
 * then sets the state text and reveals the button. open builds the intent that carries both
 * extras.
 */
package ru.velrefen.app.screens.bills.receipts

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.bills.receipts.payment.RepairPaymentsActivity
import ru.velrefen.app.screens.payment.PaymentsActivity
import ru.velrefen.databinding.ActivityReceiptTabBinding
import ru.velrefen.domain.models.ConfigurationItem

/**
 * The receipts of an address's account for one payment type: whether any were issued, and the
 * way to the account's payments.
 */
class ReceiptTabActivity : BaseActivity() {

    override val viewModel: ReceiptTabViewModel by viewModels()
    private lateinit var binding: ActivityReceiptTabBinding
    private lateinit var state: TextView
    private lateinit var payments: Button

    override fun setContentView() {
        binding = ActivityReceiptTabBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // The views are looked up through the binding root, and !! fails at once if the layout
        // lacks them.
        state = binding.root.findViewById<TextView>(R.id.receipts_state)!!
        payments = binding.root.findViewById<Button>(R.id.receipts_payments)!!
        // init must run before the title line, which reads the payment type back from the view
        // model.
        viewModel.init(intent.getParcelableExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM), intent.getStringExtra(PaymentsActivity.ARG_PAYMENT_TYPE))
        title = getString(viewModel.getPaymentType().descriptionResId)
        // The button sends the view model's current item to the repair payments screen, not the
        // intent's extra directly.
        payments.setOnClickListener {
            startActivity(Intent(this, RepairPaymentsActivity::class.java)
                .putExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM, viewModel.getCurrentConfigurationItem()))
        }
    }

    override fun subscribeToViewModel() {
        // The value is true when receipts were found. The payments button stays hidden until the
        // first value arrives.
        viewModel.initPagerAdapter.observe(this, Observer { found ->
            state.setText(if (found) R.string.receipts_found else R.string.receipts_none)
            payments.visibility = View.VISIBLE
        })
    }

    companion object {
        @JvmStatic
        fun open(context: Context?, configurationItem: ConfigurationItem, paymentType: String) {
            context?.startActivity(Intent(context, ReceiptTabActivity::class.java)
                .putExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM, configurationItem)
                .putExtra(PaymentsActivity.ARG_PAYMENT_TYPE, paymentType))
        }
    }
}
