/*
 * Launches the Paymo widget screen to pay one invoice. Both open overloads put the Invoice under
 * EXTRA_INVOICE and the PaymentInfo under EXTRA_PAYMENT_INFO into an explicit intent and start it
 * for a result. getController creates a PaymentInvoiceWidgetController, and initController reads
 * the invoice back from the intent and passes it to that controller, which needs it for the bill
 * id and for its analytics events.
 */
package ru.velrefen.app.screens.payment_widget.invoice;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * Экран для открытия виджета Paymo с переданными платежными реквизитами в Paymo
 */

public class PaymentInvoiceWidgetActivity extends PaymentBaseWidgetActivity {

  /**
   * The key is prefixed with the class name so that it cannot clash with extras that use shorter
   * keys.
   */
  public static final String EXTRA_INVOICE = PaymentInvoiceWidgetActivity.class.getName() + ".EXTRA_INVOICE";

  public static void open(AppActivity activity, Invoice invoice, PaymentInfo paymentInfo, int requestCode) {

    activity.startActivityForResult(getIntent(activity, invoice, paymentInfo), requestCode);
  }

  public static void open(AppFragment fragment, Invoice invoice, PaymentInfo paymentInfo, int requestCode) {

    fragment.startActivityForResult(getIntent(fragment.getContext(), invoice, paymentInfo), requestCode);
  }

  /**
   * Casts the inherited controller field, so that field must hold the controller built by
   * getController or a ClassCastException follows. A missing extra gives a null invoice, which the
   * controller tolerates.
   */
  @Override
  public void initController() {
    ((PaymentInvoiceWidgetController) controller).setInvoice(getIntent().<Invoice>getParcelableExtra(EXTRA_INVOICE));
  }

  private static Intent getIntent(Context context, Invoice invoice, PaymentInfo paymentInfo) {
    Intent intent = new Intent(context, PaymentInvoiceWidgetActivity.class);
    // Stored as a Parcelable, matching the getParcelableExtra read in initController.
    intent.putExtra(EXTRA_INVOICE, invoice);
    intent.putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
    return intent;
  }

  @Override
  public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
    return new PaymentInvoiceWidgetController<>();
  }
}
