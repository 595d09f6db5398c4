/*
 * Opens the payment widget screen for one personal account and gives the chosen configuration item
 * to its controller. open puts the payment info and the item into the intent and starts the screen
 * for a result from the fragment. initController reads the item back and passes it to the
 * controller that getController created.
 */
package ru.velrefen.app.screens.payment_widget.personal_account;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetViewOperations;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * Экран для открытия виджета Paymo для оплаты одного лицевого счета
 */
public class PaymentPersonalAccountWidgetActivity extends PaymentBaseWidgetActivity {

    /**
     * The key is scoped by this class's full name, so it stays apart from the extra keys of other
     * screens.
     */
    public static final String EXTRA_CONFIGURATION_ITEM = PaymentPersonalAccountWidgetActivity.class.getName() + ".EXTRA_CONFIGURATION_ITEM";

    public static void open(AppFragment fragment, PaymentInfo paymentInfo, ConfigurationItem configurationItem, int requestCode) {
        fragment.startActivityForResult(getIntent(fragment.getContext(), paymentInfo, configurationItem), requestCode);
    }

    /**
     * The cast works only while controller is the PaymentPersonalAccountWidgetController that
     * getController returns. If the extra is missing, a null item is set, and the controller then
     * leaves out the item id.
     */
    @Override
    public void initController() {
        ((PaymentPersonalAccountWidgetController) controller).setConfigurationItem(getIntent().<ConfigurationItem>getParcelableExtra(EXTRA_CONFIGURATION_ITEM));
    }

    private static Intent getIntent(Context context, PaymentInfo paymentInfo, ConfigurationItem configurationItem) {
        Intent intent = new Intent(context, PaymentPersonalAccountWidgetActivity.class);
        intent.putExtra(EXTRA_CONFIGURATION_ITEM, configurationItem);
        intent.putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
        return intent;
    }

    @Override
    public PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> getController() {
        return new PaymentPersonalAccountWidgetController<>();
    }
}
