/*
 * Switches one RecyclerView between two lists: invoices from the invoice model and accounts taken
 * from the configuration items. The starting tab comes from the arguments as an enum ordinal. Each
 * switch drops the current adapter and reloads from the model. The selected state of the two tab
 * views is the record of which tab is showing, and each reply checks it so that a late answer for
 * the other tab is thrown away. Invoice screens are started for a result so that coming back
 * reloads the invoices.
 */
package ru.velrefen.app.screens.bills;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.bills.receipts.ReceiptTabActivity;
import ru.velrefen.app.screens.bills.receipts.payment.RepairPaymentsActivity;
import ru.velrefen.app.screens.invoice.InvoiceViewHolder;
import ru.velrefen.app.screens.invoice.InvoicesAdapter;
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.app.screens.payment.PaymentsActivity;
import ru.velrefen.data.models.ConfigurationItemInfoModel;
import ru.velrefen.data.models.InvoiceModel;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * The bills section: the resident's invoices (BILLS) and their addresses' accounts (SUMMARY), from
 * which an account's payments and receipts open. "MainActivity.TAB_NAVIGATION_EXTRA" picks the tab.
 */
public class BillsTabFragment extends PlaceholderFragment implements InvoiceViewHolder.OnInvoiceClickListener {

    /**
     * The constant order matters, because the tab is passed in the arguments as an ordinal.
     */
    public enum Tabs {
        BILLS,
        SUMMARY,
    }

    private static final String TAB_EXTRA = "MainActivity.TAB_NAVIGATION_EXTRA";
    /**
     * Only results with this code trigger a reload of the invoices.
     */
    private static final int INVOICE_REQUEST = 1219;
    /**
     * Only the first page of this size, at offset 0, is requested.
     */
    private static final int PAGE_SIZE = 20;

    private TextView billsTab;
    private TextView summaryTab;
    private RecyclerView list;
    private TextView empty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bills_tab;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View root) {
        billsTab = root.findViewById(R.id.bills_tab_bills);
        summaryTab = root.findViewById(R.id.bills_tab_summary);
        list = root.findViewById(R.id.bills_list);
        empty = root.findViewById(R.id.bills_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        billsTab.setOnClickListener(v -> showTab(Tabs.BILLS));
        summaryTab.setOnClickListener(v -> showTab(Tabs.SUMMARY));
        // Missing arguments or a missing key both start on BILLS.
        int tab = getArguments() != null ? getArguments().getInt(TAB_EXTRA, Tabs.BILLS.ordinal()) : Tabs.BILLS.ordinal();
        // An ordinal out of range, such as -1 or 5, falls back to BILLS instead of throwing.
        showTab(tab >= 0 && tab < Tabs.values().length ? Tabs.values()[tab] : Tabs.BILLS);
    }

    @Override
    public String getTitle() {
        return getString(R.string.bills_section_title);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    private void showTab(Tabs tab) {
        // The selected flags are set before loading because the replies check them.
        billsTab.setSelected(tab == Tabs.BILLS);
        summaryTab.setSelected(tab == Tabs.SUMMARY);
        // Removing the adapter hides the previous tab's rows while the new data loads.
        list.setAdapter(null);
        empty.setVisibility(View.GONE);
        if (tab == Tabs.BILLS) {
            loadBills();
        } else {
            loadSummary();
        }
    }

    private void loadBills() {
        showLoadingDialog();
        new InvoiceModel().getBillings(0, PAGE_SIZE, (billings, hasMorePages) -> {
            // The dialog is hidden before the checks, so it does not stay up when the reply is
            // dropped.
            hideLoadingDialog();
            // Drops the reply if the fragment has left or the user has moved to the summary tab.
            if (!isAdded() || !billsTab.isSelected()) {
                return;
            }
            InvoicesAdapter adapter = new InvoicesAdapter(getLayoutInflater(), null, false);
            adapter.setOnInvoiceClickListener(this);
            adapter.setItems(billings);
            list.setAdapter(adapter);
            // The empty message shows only when the reply holds no invoices.
            empty.setVisibility(billings.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
    }

    private void loadSummary() {
        showLoadingDialog();
        new ConfigurationItemInfoModel().loadConfigurationItems(configurationItems -> {
            hideLoadingDialog();
            if (!isAdded() || !summaryTab.isSelected()) {
                return;
            }
            List<ConfigurationItem> items = new ArrayList<>();
            // A null item list is treated as empty.
            if (configurationItems.getItems() != null) {
                for (ConfigurationItem item : configurationItems.getItems()) {
                    // Only items with a personal account are kept, since SummaryViewHolder reads
                    // that account's balances.
                    if (item.getPersonalAccount() != null) {
                        items.add(item);
                    }
                }
            }
            SummaryAdapter adapter = new SummaryAdapter(getLayoutInflater());
            adapter.setOnSummaryClickListener(new SummaryViewHolder.OnSummaryClickListener() {
                @Override
                public void onRepairPaymentsClicked(ConfigurationItem item) {
                    startActivity(new Intent(getActivity(), RepairPaymentsActivity.class)
                            .putExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM, item));
                }

                @Override
                public void onReceiptsClicked(ConfigurationItem item) {
                    // Receipts open for the utilities type, passed by the enum's name as a string.
                    ReceiptTabActivity.open(getActivity(), item, PaymentInfo.Type.UTILITIES.name());
                }
            });
            adapter.setItems(items);
            list.setAdapter(adapter);
            empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            hideLoadingDialog();
            showIconMessage(error.getMessage());
        });
    }

    @Override
    public void onInvoiceClicked(Invoice invoice) {
        startActivityForResult(new Intent(getActivity(), InvoiceInfoActivity.class).putExtra(InvoiceInfoActivity.ARG_INVOICE_ID, invoice.getId()), INVOICE_REQUEST);
    }

    @Override
    public void onPayButtonClicked(Invoice invoice) {
        startActivityForResult(new Intent(getActivity(), InvoicePaymentActivity.class).putExtra(InvoicePaymentActivity.ARG_INVOICE, invoice), INVOICE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only on return from an invoice screen and only while the invoices tab
        // is still selected; other request codes go to the base class.
        if (requestCode == INVOICE_REQUEST) {
            if (billsTab.isSelected()) {
                loadBills();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
