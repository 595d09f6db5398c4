package ru.velrefen.app.screens.payment.tariff;

import android.os.Bundle;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;

/**
 * How charges are calculated by tariffs: a page of text opened from the details tab.
 */
public class PaymentsTariffInfoActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_payments_tariff_info;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.payments_tariff_info_title));
    }
}
