/*
 * Loads one service by the id in the intent and renders its name, price, HTML description, the
 * dynamic fields shown on the tenant form, and its reviews. The address comes from the intent
 * extra. If that extra is absent, the address the service is connected to is fetched separately,
 * in parallel with the service itself. The Order button opens NewRequestActivity with the service
 * and the address, and it does nothing until both asynchronous results are in.
 */
package ru.velrefen.app.screens.services.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.ObjectDynamicField;
import ru.velrefen.domain.models.ReviewData;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.StringsHelper;

/**
 * A service's page: its price, description, the fields its request asks for and the residents'
 * reviews. "Order" opens the request form for the address the page was opened for (else the
 * address the service is connected to).
 */
public class ServiceInfoActivity extends AppActivity {
    /**
     * Intent keys. EXTRA_ADDRESS is also the key under which the address is passed on to the
     * request form.
     */
    public static final String EXTRA_SERVICE_ID = "NewRequestActivity.EXTRA_SERVICE_ID";
    public static final String EXTRA_ADDRESS = "ServiceInfoActivity.EXTRA_ADDRESS";
    public static final String EXTRA_START_SOURCE = "startSource";

    private final ServiceModel serviceModel = new ServiceModel();
    private Service service;
    private ConfigurationItem configurationItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_info;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configurationItem = getIntent().getParcelableExtra(EXTRA_ADDRESS);
        // Is -1 when the extra is absent, and that value is passed to the model as it is.
        long serviceId = getIntent().getLongExtra(EXTRA_SERVICE_ID, -1);
        // Attached before any data arrives. openRequestForm ignores taps until both the service
        // and the address are known.
        findViewById(R.id.order_button).setOnClickListener(v -> openRequestForm());
        AnalyticsHelper.sendEvent("Каталог услуг", "service_card: Просмотр карточки услуги", getIntent().getStringExtra(EXTRA_START_SOURCE));
        showLoadingDialog();
        // The loading dialog is hidden in both the success and the error callback.
        serviceModel.getServiceFullInfo(serviceId, loaded -> {
            hideLoadingDialog();
            showService(loaded);
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
        if (configurationItem == null) {
            // Only runs when the caller supplied no address. A failure is ignored, which leaves
            // configurationItem null, so Order stays inert.
            serviceModel.getConnectedConfigurationItem(serviceId, item -> configurationItem = item, error -> { });
        }
    }

    private void showService(Service service) {
        this.service = service;
        setToolbarTitle(service.getName());
        ((TextView) findViewById(R.id.service_name)).setText(service.getName());
        TextView priceView = findViewById(R.id.service_price);
        // The price shows only when the stored setting allows it and the price is positive. For
        // example, a price of 0 hides the row even with the setting on. The text below is set
        // either way.
        boolean showPrice = LocalRepository.getInstance().isShowPriceService() && service.getPrice() > 0;
        priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        priceView.setText(StringsHelper.getFormattedPrice(service.getPrice(), "0.##", true));
        ((TextView) findViewById(R.id.service_description)).setText(
                service.isEmptyDescription() ? "" : Html.fromHtml(service.getHtmlDescription()));

        LinearLayout fieldsView = findViewById(R.id.dynamic_fields);
        // Cleared before refilling, so calling showService again does not duplicate rows.
        fieldsView.removeAllViews();
        if (service.getServiceDynamicFields() != null) {
            for (ObjectDynamicField field : service.getServiceDynamicFields()) {
                // Only fields flagged for the tenant form are listed, and required ones get a
                // trailing " *".
                if (field.needsShowOnTenantForm())
                    fieldsView.addView(makeRow(field.getDynamicField().getName()
                            + (field.getDynamicField().isRequired() ? " *" : "")));
            }
        }
        LinearLayout reviewsView = findViewById(R.id.reviews);
        reviewsView.removeAllViews();
        if (service.getReviews() != null) {
            for (ReviewData review : service.getReviews()) {
                // A null author or text is replaced by an empty string before it goes into the
                // formatted line.
                reviewsView.addView(makeRow(getString(R.string.service_review_line, review.getRate(),
                        review.getAuthor() == null ? "" : review.getAuthor(), review.getText() == null ? "" : review.getText())));
            }
        }
        // The placeholder shows when no review rows were added, which includes a null review list.
        findViewById(R.id.reviews_empty).setVisibility(reviewsView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private TextView makeRow(String text) {
        // Inflated without a parent and cast directly, so the layout's root must be a TextView.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_service_info_row, null, false);
        row.setText(text);
        return row;
    }

    private void openRequestForm() {
        if (service == null || configurationItem == null)
            return;
        startActivity(new Intent(this, NewRequestActivity.class)
                .putExtra(NewRequestActivity.EXTRA_SERVICE, service)
                .putExtra(EXTRA_ADDRESS, configurationItem));
    }
}
