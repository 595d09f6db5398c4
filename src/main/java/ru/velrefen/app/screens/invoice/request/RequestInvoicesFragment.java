/*
 * Shows the invoices of one request and serves as the view for RequestInvoicesController. The
 * request id is stored in the arguments by setInfo, read when the view is created and given to the
 * controller before it attaches. The list adapter is built in showBaseConfigurationItem, which the
 * controller calls ahead of showRequest. Tapping an invoice opens its details and tapping pay
 * opens InvoicePaymentActivity. A paid result brings the controller back to reload the invoices.
 */
package ru.velrefen.app.screens.invoice.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.invoice.InvoiceViewHolder;
import ru.velrefen.app.screens.invoice.InvoicesAdapter;
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.app.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.app.widgets.EmptyScreenWidget;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.Request;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.r7.android.R;

public class RequestInvoicesFragment extends PlaceholderFragment implements RequestInvoicesViewOperations, InvoiceViewHolder.OnInvoiceClickListener {

    public static final String ARG_REQUEST_ID = "RequestId";
    private RequestInvoicesControllerOperations<RequestInvoicesViewOperations> controller;
    private RecyclerView recyclerView;
    private View progress;
    private EmptyScreenWidget emptyScreen;
    private InvoicesAdapter adapter;
    private View invoiceAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.fragment_request_inovices;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View root) {
        progress = root.findViewById(R.id.progress);
        emptyScreen = root.findViewById(ru.velrefen.R.id.empty_screen);
        // The empty screen stays hidden until the controller reports that there are no invoices.
        emptyScreen.setVisibility(View.GONE);
        recyclerView = root.findViewById(ru.velrefen.R.id.request_info_list);
        invoiceAlert = root.findViewById(ru.velrefen.R.id.invoice_alert);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        if (controller == null) {
            controller = new RequestInvoicesController<>();
        }
        Bundle args = getArguments();
        if (args != null) {
            // -1 is the default when no id was stored, and in that case the controller keeps a
            // null id.
            long requestId = args.getLong(ARG_REQUEST_ID, -1);
            if (requestId != -1)
                controller.setRequestId(requestId);
        }
        // Attaching starts the controller's loading chain.
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Список счетов");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.onLossView();
            // The controller is dropped here, so a reattached fragment builds a fresh one with
            // nothing cached.
            controller = null;
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem configurationItem, boolean isDebtor) {
        // A new adapter replaces any earlier one on each call; configurationItem is null when
        // loading it failed.
        adapter = new InvoicesAdapter(getLayoutInflater(), configurationItem, isDebtor);
        adapter.setOnInvoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setInfo(long id) {
        Bundle args = getArguments();
        // An existing bundle is reused so that other arguments are kept; the id must be set before
        // the view is created if it is to be read.
        if (args == null)
            args = new Bundle();
        args.putLong(ARG_REQUEST_ID, id);
        setArguments(args);
    }

    @Override
    public String getTitle() {
        return getString(ru.velrefen.R.string.bills_title);
    }

    @Override
    public void showRequest(Request request) {
        invoiceAlert.setVisibility(View.VISIBLE);
        // Clearing before adding makes the list show exactly the request's current invoices, which
        // matters after a reload.
        adapter.clear();
        adapter.addItems(request.getInvoices());
        adapter.notifyDataSetChanged();
        emptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Only the empty screen and the alert change here; the list's own visibility is left as it
        // is.
        emptyScreen.setVisibility(View.VISIBLE);
        invoiceAlert.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the invoice list after a successful payment
        if (requestCode == 1219 && resultCode == PaymentBaseWidgetController.RESULT_PAID) {
            controller.reloadInvoices();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInvoiceClicked(Invoice invoice) {
        startActivityForResult(new Intent(getActivity(), InvoiceInfoActivity.class).putExtra(InvoiceInfoActivity.ARG_INVOICE_ID, invoice.getId()), 1252);
    }

    @Override
    public void onPayButtonClicked(Invoice invoice) {
        // The whole invoice is sent as a Parcelable extra, and the result comes back to
        // onActivityResult under code 1219.
        startActivityForResult(new Intent(getActivity(), InvoicePaymentActivity.class).putExtra(InvoicePaymentActivity.ARG_INVOICE, invoice), 1219);
    }
}
