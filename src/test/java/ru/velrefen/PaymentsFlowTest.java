/*
 * Drives whole payment screens with Robolectric against the BackendRule server. It covers a
 * request's invoices tab with paying or rejecting an invoice, paying the total of all addresses
 * from the dashboard, the add-account month picker and the receipt tab. Invoices are created by
 * posting to the backend with newInvoice and found again in backend.state() with requestOf and
 * invoice. They are paid through payInWidget, which reads the widget's HTML form, submits it over
 * HTTP and hands the link of the result page to the WebView's client. Robolectric only records
 * started activities, so each recorded intent is built by hand and its result is passed back with
 * receiveResult.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.BackendRule.waitUntil;
import static ru.velrefen.PaymentsSupport.row;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.addpersonalaccount.AddPersonalAccountActivity;
import ru.velrefen.app.screens.bills.receipts.ReceiptTabActivity;
import ru.velrefen.app.screens.bills.receipts.payment.RepairPaymentsActivity;
import ru.velrefen.app.screens.dashboard.DashboardFragment;
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.app.screens.invoice.request.RequestInvoicesFragment;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.payment.PaymentsActivity;
import ru.velrefen.app.screens.payment_widget.bulk_utilities.PaymentBulkUtilitiesWidgetActivity;
import ru.velrefen.app.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;
import ru.velrefen.app.screens.requests.info.RequestTabsFragment;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.helpers.DatesHelper;

/**
 * Invoices of a request (its tab) and paying one, paying all accounts at once from the dashboard, the
 * month picker of the add-account screen and the receipts of an account, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsFlowTest {

    /**
     * The backend the screens talk to; tests read and change its state directly to set up cases
     * and to check what a screen sent.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn();
    }

    /** Orders a priced service (1200 ₽) as the services screens do; the new request gets its invoice. Gives the invoice's id. */
    static long newInvoice(BackendRule backend) throws Exception {
        // Posts straight to the ticketFastPay route with the resident token, without going through
        // any screen, for order 1001; the response body is the new invoice.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "ticketFastPay").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", BackendRule.RESIDENT_TOKEN);
        connection.setRequestProperty("Content-Type", "application/json");
        // Closing the request body in try-with-resources finishes writing it before the response
        // is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"idOrder\":1001}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject invoice = JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // getInputStream throws on an error status, so a refused order fails the test at this
        // point.
        return invoice.get("id").getAsLong();
    }

    private long requestOf(long invoiceId) {
        // Invoices are nested in their request under "invoices"; the id of the request holding the
        // invoice is returned.
        for (com.google.gson.JsonElement r : backend.state().list("serviceRequests")) {
            // Requests without invoices have no such array and are skipped, instead of failing in
            // getAsJsonArray.
            if (!r.getAsJsonObject().has("invoices")) continue;
            for (com.google.gson.JsonElement i : r.getAsJsonObject().getAsJsonArray("invoices")) {
                if (i.getAsJsonObject().get("id").getAsLong() == invoiceId) return r.getAsJsonObject().get("id").getAsLong();
            }
        }
        // No request holds the invoice, so the test fails here.
        throw new AssertionError();
    }

    private JsonObject invoice(long id) {
        for (com.google.gson.JsonElement r : backend.state().list("serviceRequests")) {
            if (!r.getAsJsonObject().has("invoices")) continue;
            for (com.google.gson.JsonElement i : r.getAsJsonObject().getAsJsonArray("invoices")) {
                // Returns the stored object itself, so a status read after a payment reflects what
                // the backend changed.
                if (i.getAsJsonObject().get("id").getAsLong() == id) return i.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }

    /** Pays in the provider's widget as its page would: submits the card, then follows where it leads. */
    static Activity payInWidget(Class<? extends Activity> type, Intent intent, String card) throws Exception {
        // setup() takes the widget through create, start and resume, which begins loading the
        // provider's page.
        Activity widget = Robolectric.buildActivity(type, intent).setup().get();
        WebView web = widget.findViewById(R.id.widget_web_view);
        // The widget loads its page as HTML data with a base URL; the test waits until that call
        // has been made.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The form's action and its payment number are cut out of the HTML; if either is missing,
        // the assertion fails.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        Matcher payment = Pattern.compile("name=\"payment\" value=\"(\\d+)\"").matcher(page);
        assertTrue(action.find() && payment.find());
        // Submits the form as a GET with the card, as the page would, and reads the result page
        // the provider answers with.
        String result = PaymentsSupport.get(action.group(1) + "?payment=" + payment.group(1) + "&card=" + card);
        Matcher next = Pattern.compile("href=\"([^\"]+)\"").matcher(result);
        assertTrue(next.find());
        // The first link of the result page is given to the widget's WebViewClient as a
        // navigation. The widget then finishes from that URL, and the caller reads its result
        // code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next.group(1));
        return widget;
    }

    /** Opens the request as its list or a push does and taps its invoices tab; gives the tab. */
    private static Fragment invoicesTab(MainActivity activity, long requestId) {
        // The request id goes in an inner navigation bundle, which is in turn put under
        // NAVIGATION_BUNDLE_ARG in the screen's arguments.
        Bundle navigation = new Bundle();
        navigation.putLong(RequestTabsFragment.ENTITY_ID_TO_OPEN_EXTRA, requestId);
        Bundle bundle = new Bundle();
        bundle.putBundle(RequestTabsFragment.NAVIGATION_BUNDLE_ARG, navigation);
        activity.showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, bundle);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RequestTabsFragment);
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The tab needs the tabs fragment's view, hence the wait above; tapping it swaps in the
        // invoices child fragment.
        tabs.requireView().findViewById(R.id.tab_invoices).performClick();
        waitUntil(() -> tabs.getChildFragmentManager().findFragmentById(R.id.request_tab_container) instanceof RequestInvoicesFragment);
        Fragment fragment = tabs.getChildFragmentManager().findFragmentById(R.id.request_tab_container);
        RecyclerView list = fragment.getView().findViewById(R.id.request_info_list);
        // Expects exactly one row, the single invoice that every caller creates.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return fragment;
    }

    @Test
    public void anInvoiceOfARequestIsPaidFromTheRequestsInvoicesTab() throws Exception {
        long invoiceId = newInvoice(backend);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = invoicesTab(activity, requestOf(invoiceId));
        RecyclerView list = fragment.getView().findViewById(R.id.request_info_list);
        // The alert is visible while the invoice is unpaid.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.invoice_alert).getVisibility());

        row(list, 0).findViewById(R.id.pay_button).performClick();
        // The pay tap is only recorded; its intent is used to build InvoicePaymentActivity on the
        // next line.
        ShadowActivity.IntentForResult toPayment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InvoicePaymentActivity.class.getName(), toPayment.intent.getComponent().getClassName());
        InvoicePaymentActivity payment = Robolectric.buildActivity(InvoicePaymentActivity.class, toPayment.intent).setup().get();
        // The sum is prefilled with the 1200 ruble price of the ordered service.
        assertEquals("1200", ((TextView) payment.findViewById(R.id.new_payment_value)).getText().toString());
        // Set before confirming so that the provider pays when the widget submits; without it, the
        // provider declines.
        PaymentsSupport.providerPays(backend);
        payment.findViewById(R.id.confirm_payment_button).performClick();

        ShadowActivity.IntentForResult toWidget = shadowOf(payment).getNextStartedActivityForResult();
        Activity widget = payInWidget(PaymentInvoiceWidgetActivity.class, toWidget.intent, "4111111111111111");
        // The widget finishes with 1213 after the paid result page, and by then the backend has
        // marked the invoice PAID.
        assertEquals(1213, shadowOf(widget).getResultCode());
        assertEquals("PAID", invoice(invoiceId).get("status").getAsString());

        // Results are passed back by hand: the payment screen forwards the code and finishes, then
        // the main screen receives it and reloads the list.
        shadowOf(payment).receiveResult(toWidget.intent, 1213, null);
        assertTrue(payment.isFinishing());
        assertEquals(1213, shadowOf(payment).getResultCode());
        shadowOf(activity).receiveResult(toPayment.intent, 1213, null);
        // After the reload, the paid invoice's row no longer shows a pay button.
        waitUntil(() -> row(list, 0).findViewById(R.id.pay_button).getVisibility() == View.GONE);
    }

    @Test
    public void theInvoicesOfARequestShowWhenTheAddressesFailToLoad() throws Exception {
        long invoiceId = newInvoice(backend);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Adds getConfigurationItems to the backend's failingCalls only after MainActivity is set
        // up, so the calls made from here on are the ones affected.
        backend.state().data().add("failingCalls", JsonParser.parseString("[\"getConfigurationItems\"]"));
        Fragment fragment = invoicesTab(activity, requestOf(invoiceId));
        // The invoice alert still shows even though the addresses could not be loaded.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.invoice_alert).getVisibility());
    }

    @Test
    public void aBulkPaymentWithoutATerminalShowsNoCommission() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard appears in the main container after sign-in and is fetched once it is
        // there.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DashboardFragment);
        DashboardFragment dashboard = (DashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // A bulk total of 3400 rubles owed, opened with null as the second argument.
        dashboard.openBulkPaymentDetails(PaymentsSupport.info(PaymentInfo.Type.BULK_TOTAL_PAYMENT, -3400.0), null);
        // The payment sheet is a child fragment of the dashboard, found by the PAYMENT_BOTTOM_TAG
        // tag.
        View root = dashboard.getChildFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG").getView();
        TextView commission = root.findViewById(R.id.commission_disclaimer);
        // The disclaimer is filled asynchronously, so the test waits for any text before comparing
        // it.
        waitUntil(() -> commission.getText().length() > 0);
        assertEquals(activity.getString(R.string.no_commission_info), commission.getText().toString());
    }

    @Test
    public void anInvoiceOpensOnItsPageWhereItIsRejected() throws Exception {
        long invoiceId = newInvoice(backend);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = invoicesTab(activity, requestOf(invoiceId));
        row(fragment.getView().findViewById(R.id.request_info_list), 0).performClick();
        Intent toInfo = shadowOf(activity).getNextStartedActivityForResult().intent;
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, toInfo).setup().get();
        waitUntil(() -> info.findViewById(R.id.reject_button).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.reject_button).performClick();
        waitUntil(() -> info.findViewById(R.id.reject_button).getVisibility() == View.GONE);
        assertEquals("REJECTED", invoice(invoiceId).get("status").getAsString());
        assertEquals(View.GONE, info.findViewById(R.id.pay_button).getVisibility());
    }

    @Test
    public void theDashboardOffersOnePaymentOfAllAddressesWhoseSheetBackCloses() throws Exception {
        // Oleg owes on both his addresses: the dashboard adds the utilities of both and the total.
        LocalRepository.getInstance().setRegistered("79005555555", backend.state().issueToken(backend.state().residentByPhone("79005555555")));
        // Built after the token of the other resident has been stored, so the dashboard loads that
        // resident's accounts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dashboard_list);
        // Waits for five rows in the debts container; the fifth row, index 4, is the total of all
        // addresses.
        waitUntil(() -> row(list, 0).findViewById(R.id.debts_container) != null
                && ((ViewGroup) row(list, 0).findViewById(R.id.debts_container)).getChildCount() == 5);
        View total = ((ViewGroup) row(list, 0).findViewById(R.id.debts_container)).getChildAt(4);
        assertEquals(activity.getString(R.string.summary_screen_header_suffix_total), ((TextView) total.findViewById(ru.velrefen.r7.android.R.id.address)).getText().toString());
        total.findViewById(R.id.pay_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_sheet).getVisibility());
        // Back first closes the open payment sheet and does not leave the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.payment_sheet).getVisibility());
        assertFalse(activity.isFinishing());

        // A second tap reopens the sheet; its fragment is then looked up in the dashboard's child
        // fragment manager.
        total.findViewById(R.id.pay_button).performClick();
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        View root = dashboard.getChildFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG").getView();
        // The sum is filled asynchronously with the 3400 ruble total, written without kopecks.
        waitUntil(() -> "3400".equals(((TextInputLayout) root.findViewById(R.id.payment_value)).getEditText().getText().toString()));
        assertEquals(activity.getString(R.string.payment_screen_bulk), ((TextView) root.findViewById(R.id.basis)).getText().toString());
        PaymentsSupport.providerPays(backend);
        root.findViewById(R.id.confirm_payment_button).performClick();

        ShadowActivity.IntentForResult toWidget = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentBulkUtilitiesWidgetActivity.class.getName(), toWidget.intent.getComponent().getClassName());
        Activity widget = payInWidget(PaymentBulkUtilitiesWidgetActivity.class, toWidget.intent, "4111111111111111");
        assertEquals(1213, shadowOf(widget).getResultCode());
        // After the bulk payment, each of the resident's two accounts has its utilities and
        // repairs balances summing to zero.
        for (long id : new long[]{521, 522}) {
            JsonObject account = ru.velrefen.backend.PaymentRoutes.accountById(backend.state(), id);
            assertEquals(0.0, account.get("utilitiesBalance").getAsDouble() + account.get("repairsBalance").getAsDouble(), 0.001);
        }
    }

    @Test
    public void theMonthPickerOpensOnTheFirstTapAndOffersTheLastMonthsNewestFirst() {
        AddPersonalAccountActivity activity = Robolectric.buildActivity(AddPersonalAccountActivity.class).setup().get();
        // One tap opens the panel; panelOpen runs the slide frames that Robolectric does not draw.
        activity.findViewById(R.id.period).performClick();
        assertTrue(PaymentsSupport.panelOpen(activity.findViewById(R.id.sliding_layout)));
        RecyclerView list = activity.findViewById(R.id.list);
        // Three months are offered; row 1 is the month before the current one.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertFalse(PaymentsSupport.panelOpen(activity.findViewById(R.id.sliding_layout)));
        // The expected label is computed from the current date, so the test holds in any month.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, -1);
        assertEquals(DatesHelper.getFormattedMonthWithYear(expected.getTime()), ((TextView) activity.findViewById(R.id.period)).getText().toString());
    }

    @Test
    public void theReceiptTabTellsWhetherReceiptsWereIssuedAndOpensThePayments() {
        // The receipt tab reads configuration item 11 of the backend and the UTILITIES payment
        // type from its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptTabActivity.class)
                .putExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM, PaymentsSupport.item(backend, 11))
                .putExtra(PaymentsActivity.ARG_PAYMENT_TYPE, "UTILITIES");
        ReceiptTabActivity activity = Robolectric.buildActivity(ReceiptTabActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.receipts_state);
        // The state text is set only after the receipts have loaded.
        waitUntil(() -> state.getText().length() > 0);
        assertEquals(activity.getString(R.string.receipts_found), state.getText().toString());
        activity.findViewById(R.id.receipts_payments).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepairPaymentsActivity.class.getName(), next.getComponent().getClassName());
        // The payments screen is started with the same configuration item.
        assertNotNull(next.getParcelableExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM));
    }
}
