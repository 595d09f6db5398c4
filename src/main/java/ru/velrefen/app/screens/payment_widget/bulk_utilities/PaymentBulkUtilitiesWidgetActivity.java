/*
 * Launches the Paymo widget screen for a bulk payment. Both open overloads build an explicit
 * intent that carries the PaymentInfo under EXTRA_PAYMENT_INFO and start it for a result with the
 * caller's request code. getController supplies a PaymentBulkUtilitiesWidgetController, and
 * initController adds nothing because that controller has no extra state to receive.
 */
package ru.velrefen.app.screens.payment_widget.bulk_utilities;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * Экран для открытия виджета Paymo с переданными платежными реквизитами в Paymo
 */

public class PaymentBulkUtilitiesWidgetActivity extends PaymentBaseWidgetActivity {

  public static void open(AppActivity activity, PaymentInfo paymentInfo, int requestCode) {

    activity.startActivityForResult(getIntent(activity, paymentInfo), requestCode);
  }

  /**
   * Starts through the fragment rather than its activity, so the request is made by the fragment
   * itself; the intent is built from the fragment's context.
   */
  public static void open(AppFragment fragment, PaymentInfo paymentInfo, int requestCode) {

    fragment.startActivityForResult(getIntent(fragment.getContext(), paymentInfo), requestCode);
  }

  @Override
  public void initController() {
  }

  private static Intent getIntent(Context context, PaymentInfo paymentInfo) {
    Intent intent = new Intent(context, PaymentBulkUtilitiesWidgetActivity.class);
    intent.putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
    return intent;
  }

  @Override
  public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
    // Returns a new controller on every call; the type parameter is inferred from the declared
    // return type.
    return new PaymentBulkUtilitiesWidgetController<>();
  }
}
