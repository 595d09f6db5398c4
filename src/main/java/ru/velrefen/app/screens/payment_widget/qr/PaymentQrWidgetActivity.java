/*
 * Starts the widget screen without sign-in for a receipt read from a QR code, passing the widget
 * address and the account through the intent. open wraps the sum in a utilities PaymentInfo as its
 * balance. initController gives the address and the account to PaymentQrWidgetController.
 */
package ru.velrefen.app.screens.payment_widget.qr;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * The provider's widget paying a receipt by its QR code without signing in: its account and sum
 * (kopecks), at the widget address the router gave for the account.
 */
public class PaymentQrWidgetActivity extends PaymentBaseWidgetActivity {

    public static final String EXTRA_URL = PaymentQrWidgetActivity.class.getName() + ".EXTRA_URL";
    public static final String EXTRA_ACCOUNT = PaymentQrWidgetActivity.class.getName() + ".EXTRA_ACCOUNT";

    /**
     * The screen is started with plain startActivity, so the caller gets no result back. The sum
     * is stored as the balance unchanged, so 150000 stays 150000.
     */
    public static void open(Context context, String url, String account, long sum) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(PaymentInfo.Type.UTILITIES);
        paymentInfo.setBalance(sum);
        context.startActivity(new Intent(context, PaymentQrWidgetActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ACCOUNT, account)
                .putExtra(EXTRA_PAYMENT_INFO, paymentInfo));
    }

    /**
     * Missing extras reach the controller as a null url and a null account.
     */
    @Override
    public void initController() {
        ((PaymentQrWidgetController) controller).setReceipt(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_ACCOUNT));
    }

    @Override
    public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
        return new PaymentQrWidgetController<>();
    }
}
