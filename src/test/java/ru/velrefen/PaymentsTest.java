/*
 * Exercises RepairPaymentsActivity with configuration item 11 against the BackendRule server. It
 * covers loading the balance and the bottom list, the tariffs and details tabs, paying through the
 * provider's widget or the Google Pay button, the PaymentMoe toggle's email field, and switching
 * autopayment on and off. Most tests call openPayments, which waits until the bottom list holds
 * thirteen rows, then open the payment sheet from the address row. They check both the screen and
 * the backend's JSON, which account() returns as the live object. Widget payments go through
 * PaymentsFlowTest.payInWidget, and the widget's result code is handed back to the activity with
 * receiveResult.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.BackendRule.waitUntil;
import static ru.velrefen.PaymentsSupport.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog;
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedWarningDialog;
import ru.velrefen.app.screens.bills.receipts.payment.RepairPaymentsActivity;
import ru.velrefen.app.screens.payment.AdditionalServicesDialog;
import ru.velrefen.app.screens.payment.DetailsAdapter;
import ru.velrefen.app.screens.payment.PaymentsActivity;
import ru.velrefen.app.screens.payment.TariffAdapter;
import ru.velrefen.app.screens.payment.bottom.PaymentBottomFragment;
import ru.velrefen.app.screens.payment.tariff.PaymentsTariffInfoActivity;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.domain.models.adapter_items.TariffDescription;

/**
 * The payments screen of an account (capital repair) against the stand-in backend: the paged list
 * with its tabs, paying through the provider's widget or Google Pay, and autopayment.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * The backend the screen loads from; several tests edit its state or properties before
     * starting the screen.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by startPayments; every view helper below reads from it, so startPayments must run
     * first.
     */
    private RepairPaymentsActivity activity;

    @Before
    public void signIn() {
        backend.signIn();
    }

    @After
    public void resetCard() {
        // PaymentsClient.cardDetails is static and outlives a test, so it is set back to "0002"
        // here and each test starts from the same card.
        PaymentsClient.cardDetails = "0002";
    }

    JsonObject account() {
        // The live account object in backend state, so each read sees the changes the screen
        // caused.
        return ru.velrefen.backend.PaymentRoutes.accountById(backend.state(), 501);
    }

    private void startPayments() {
        // Configuration item 11 of the backend's seed is the address whose payments are shown; the
        // screen is not awaited here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairPaymentsActivity.class)
                .putExtra(PaymentsActivity.ARG_CONFIGURATION_ITEM, PaymentsSupport.item(backend, 11));
        activity = Robolectric.buildActivity(RepairPaymentsActivity.class, intent).setup().get();
    }

    private RepairPaymentsActivity openPayments() {
        startPayments();
        // Thirteen rows means the autopayment card plus twelve repair payments, once both pages
        // have arrived.
        waitUntil(() -> bottomList().getAdapter() != null && bottomList().getAdapter().getItemCount() == 13);
        return activity;
    }

    private RecyclerView bottomList() {
        return activity.findViewById(R.id.recycler_view_detail);
    }

    /** The balance of the address row; null while the list is reloading (its first row is the loading one). */
    private String balanceShown() {
        TextView balance = row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.balance);
        // While the list is reloading, row 0 is the loading row, which has no balance view, hence
        // the null.
        return balance == null ? null : balance.getText().toString();
    }

    private View openPaymentSheet() {
        row(activity.findViewById(R.id.recycler_view), 0).findViewById(R.id.pay_button).performClick();
        // The pay tap adds the sheet under PAYMENT_BOTTOM_TAG; if the fragment is missing, the
        // test fails here.
        PaymentBottomFragment sheet = (PaymentBottomFragment) activity.getSupportFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG");
        assertNotNull(sheet);
        View root = sheet.getView();
        // The sum field is filled with the absolute debt after the sheet loads, for example 310
        // for a balance of -310 rubles.
        waitUntil(() -> "310".equals(sum(root).getText().toString()));
        return root;
    }

    private static EditText sum(View sheet) {
        return ((TextInputLayout) sheet.findViewById(R.id.payment_value)).getEditText();
    }

    private boolean sheetOpen() {
        return PaymentsSupport.panelOpen(activity.findViewById(R.id.sliding_layout));
    }

    /** Pays in the provider's widget as its page would: submits the card, then follows where it leads. */
    private Activity payInWidget(Intent widgetIntent, String card) throws Exception {
        // The personal-account widget is the one this payments screen starts.
        return PaymentsFlowTest.payInWidget(ru.velrefen.app.screens.payment_widget.personal_account.PaymentPersonalAccountWidgetActivity.class, widgetIntent, card);
    }

    private static DialogFragment dialog(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (Fragment fragment : fm.getFragments()) {
            // Returns the first fragment of the given type, or null while none has been added.
            if (type.isInstance(fragment)) return (DialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void theListPagesInWithTheAutopaymentCardAndTheTariffsTabOpensAGroup() {
        openPayments();
        // 12 payments come in two pages of 10; the card of the (stopped) autopayment comes first.
        assertEquals("-310,00 ₽", balanceShown());
        // 1 + 12 means the autopayment card followed by every repair payment the backend holds.
        assertEquals(1 + 12, bottomList().getAdapter().getItemCount());
        assertEquals(12, backend.state().where("payments", "serviceType", "REPAIR").size());

        TextView tariffs = activity.findViewById(R.id.btnTariff);
        assertEquals(View.VISIBLE, tariffs.getVisibility());
        tariffs.performClick();
        // The tariffs tab swaps in a TariffAdapter with three rows.
        waitUntil(() -> bottomList().getAdapter() instanceof TariffAdapter && bottomList().getAdapter().getItemCount() == 3);
        // Tapping a group row expands it, which adds its description row at index 2.
        row(bottomList(), 1).performClick();
        waitUntil(() -> bottomList().getAdapter().getItemCount() == 4);
        TariffDescription description = (TariffDescription) ((TariffAdapter) bottomList().getAdapter()).getItems().get(2);
        assertTrue(description.getDescription().contains("Cold water"));
        // The description is read as the UTF-8 text it is.
        assertEquals("UTF-8", shadowOf((WebView) row(bottomList(), 2).findViewById(R.id.description)).getLastLoadDataWithBaseURL().encoding);

        // Tariffs given for a charge of no known group still reach the list.
        boolean[] told = {false};
        // Records any full notifyDataSetChanged of the tariff adapter.
        bottomList().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // A charge named Lift that belongs to no known group, given with an empty tariff list,
        // still makes the adapter notify.
        activity.setTariffsItems(java.util.Collections.emptyList(), new CalculateTariffService("Lift", "Lift", 10.0, null));
        assertTrue(told[0]);
    }

    @Test
    public void theDetailsTabShowsTheMonthsChargesByGroup() {
        // Changed before the screen starts, so that the details tab is offered.
        backend.state().object("properties").addProperty("isAccountSystemIntegrationEnable", true);
        // The details tab opens selected, but each page of payments that comes selects the payments:
        // the tab is tapped once every page is in (the main list keeps the address, no loading row).
        startPayments();
        TextView details = activity.findViewById(R.id.btnDetail);
        RecyclerView main = activity.findViewById(R.id.recycler_view);
        // The main list shrinking to the single address row of view type 0 shows that every page
        // of payments has arrived.
        waitUntil(() -> details.getVisibility() == View.VISIBLE && main.getAdapter().getItemCount() == 1 && main.getAdapter().getItemViewType(0) == 0);
        details.performClick();
        waitUntil(() -> bottomList().getAdapter() instanceof DetailsAdapter && bottomList().getAdapter().getItemCount() > 0);
        // The adapter holds 3 group rows plus their charges and tariffs, 3 + 2 + 4 + 1 = 11 items.
        DetailsAdapter adapter = (DetailsAdapter) bottomList().getAdapter();
        // Heating: its charge and its tariff; Water: two charges, two tariffs; Capital repair: one charge.
        assertEquals(3 + (1 + 1) + (2 + 2) + 1, adapter.getItemCount());
        // Item 1 starts hidden; tapping group row 0 makes it visible.
        assertFalse(((ru.velrefen.domain.models.adapter_items.DetailsServiceInfo) adapter.getItems().get(1)).getVisibility());
        row(bottomList(), 0).performClick();
        assertTrue(((ru.velrefen.domain.models.adapter_items.DetailsServiceInfo) adapter.getItems().get(1)).getVisibility());

        // The description of Heating's tariff opens the page on how charges are calculated.
        row(bottomList(), 2).findViewById(R.id.calculate_tariff_description).performClick();
        // The tap on the tariff description starts PaymentsTariffInfoActivity.
        assertEquals(PaymentsTariffInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingPartOfTheDebtInTheWidgetLowersItAndOffersServices() throws Exception {
        openPayments();
        View sheet = openPaymentSheet();
        // panelOpen runs the panel's slide frames before checking that it has expanded.
        assertTrue(sheetOpen());
        // The repair terminal takes no commission.
        waitUntil(() -> ((TextView) sheet.findViewById(R.id.commission_disclaimer)).getText().length() > 0);
        assertEquals(activity.getString(R.string.no_commission_info), ((TextView) sheet.findViewById(R.id.commission_disclaimer)).getText().toString());

        // Pays 100 of the 310 owed.
        sum(sheet).setText("100");
        // Set before confirming so that the provider pays instead of declining.
        PaymentsSupport.providerPays(backend);
        sheet.findViewById(R.id.confirm_payment_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Activity widget = payInWidget(started.intent, "4111111111111111");
        // After following the paid result link, the widget finishes itself with 1213.
        assertTrue(widget.isFinishing());
        assertEquals(1213, shadowOf(widget).getResultCode());

        // Handing the result back closes the sheet and reloads the account.
        shadowOf(activity).receiveResult(started.intent, 1213, null);
        assertFalse(sheetOpen());
        // 310 - 100 leaves -210,00 ₽ shown and -210.0 stored, and one new repair payment brings
        // the count to 13.
        waitUntil(() -> "-210,00 ₽".equals(balanceShown()));
        assertEquals(-210.0, account().get("repairsBalance").getAsDouble(), 0.001);
        assertEquals(13, backend.state().where("payments", "serviceType", "REPAIR").size());

        // After a payment the additional services are offered; "never" stops the offer.
        waitUntil(() -> dialog(activity.getSupportFragmentManager(), AdditionalServicesDialog.class) != null
                && dialog(activity.getSupportFragmentManager(), AdditionalServicesDialog.class).getView() != null);
        dialog(activity.getSupportFragmentManager(), AdditionalServicesDialog.class).getView().findViewById(R.id.never_button).performClick();
        // The never choice is stored in LocalRepository.
        assertTrue(LocalRepository.getInstance().isHideAdditionalServices());
    }

    @Test
    public void withThePaymentMoeToggleTheReceiptGoesToAValidEmailGivenWithThePayment() throws Exception {
        // The toggle list is saved before the screen opens, so the sheet reads it when it is
        // built.
        ru.velrefen.data.SharedPreferencesHelper.saveToggleList(java.util.Collections.singletonList(
                new ru.velrefen.domain.models.Toggle("payment_moe_v1", true, null, null)));
        openPayments();
        View sheet = openPaymentSheet();
        EditText email = sheet.findViewById(R.id.edit_text_email);
        // The email field is prefilled asynchronously, so the test waits for the resident's
        // address to appear.
        waitUntil(() -> "anna@example.org".equals(email.getText().toString()));
        email.setText("anna@");
        sheet.findViewById(R.id.confirm_payment_button).performClick();
        // An incomplete address sets an error on the field, and no widget is started.
        assertNotNull(((TextInputLayout) sheet.findViewById(R.id.email_value)).getError());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        email.setText("bills@example.org");
        PaymentsSupport.providerPays(backend);
        sheet.findViewById(R.id.confirm_payment_button).performClick();
        Activity widget = payInWidget(shadowOf(activity).getNextStartedActivityForResult().intent, "4111111111111111");
        assertEquals(1213, shadowOf(widget).getResultCode());
        com.google.gson.JsonArray paid = backend.state().list("paymoPayments");
        // The last payment the provider recorded carries the email typed into the sheet.
        assertEquals("bills@example.org", paid.get(paid.size() - 1).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void thePaymentMoeToggleIsKnownByItsName() {
        // The toggle's name maps to ToggleType.PAYMENT_MOE.
        assertEquals(ru.velrefen.domain.models.ToggleType.PAYMENT_MOE,
                new ru.velrefen.domain.models.Toggle("payment_moe_v1", true, null, null).getToggleType());
    }

    @Test
    public void byDefaultTheProviderDeclinesAndTheAccountStaysAsItWas() throws Exception {
        openPayments();
        View sheet = openPaymentSheet();
        sum(sheet).setText("100");
        // providerPays is not set, so the provider declines the submitted card.
        sheet.findViewById(R.id.confirm_payment_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity widget = payInWidget(started.intent, "4111111111111111");
        // After the declined result page, the widget finishes with 1215.
        assertEquals(1215, shadowOf(widget).getResultCode());
        shadowOf(activity).receiveResult(started.intent, 1215, null);
        assertFalse(sheetOpen());
        // The stored balance is unchanged.
        assertEquals(-310.0, account().get("repairsBalance").getAsDouble(), 0.001);
        // The sheet typed into its own copy: the account still owes 310 and offers it again.
        assertEquals("-310,00 ₽", balanceShown());
        // openPaymentSheet waits for 310 again, so this fails if the sum shown in the sheet had
        // changed.
        openPaymentSheet();
    }

    @Test
    public void anEmptySumCannotBePaid() {
        openPayments();
        View sheet = openPaymentSheet();
        // An empty sum disables the confirm button.
        sum(sheet).setText("");
        assertFalse(sheet.findViewById(R.id.confirm_payment_button).isEnabled());
        // A sum with a comma as the decimal separator enables the button again.
        sum(sheet).setText("12,5");
        assertTrue(sheet.findViewById(R.id.confirm_payment_button).isEnabled());
    }

    @Test
    public void googlePayPaysAtOnceOrAfter3dsAndADeclineIsShown() {
        openPayments();
        View sheet = openPaymentSheet();
        // By default the stand-in hands back a card the provider declines.
        sheet.findViewById(R.id.googlePayButton).performClick();
        // The decline is shown in a MessageIconDialog; the test waits until its view exists before
        // reading its text.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG) != null
                && activity.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG).getView() != null);
        assertTrue(ScreenText.shows(activity.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG).getView(), "Google Pay payment failed"));
        assertEquals(-310.0, account().get("repairsBalance").getAsDouble(), 0.001);

        // With this card, the full 310 is paid at once: the balance reaches 0 and the sheet
        // closes.
        PaymentsClient.cardDetails = "1111";
        sheet.findViewById(R.id.googlePayButton).performClick();
        waitUntil(() -> account().get("repairsBalance").getAsDouble() == 0.0);
        waitUntil(() -> !sheetOpen());
        waitUntil(() -> "0,00 ₽".equals(balanceShown()));

        // A card that asks 3-DS: the issuer's page returns to the term URL, then the payment ends.
        PaymentsClient.cardDetails = "0006";
        // A new sheet for 50 rubles owed is opened directly, the same way the pay tap opens it.
        activity.showPaymentDetails(PaymentsSupport.info(PaymentInfo.Type.REPAIR, -50.0), PaymentsSupport.item(backend, 11), null);
        View again = activity.getSupportFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG").getView();
        waitUntil(() -> "50".equals(sum(again).getText().toString()));
        again.findViewById(R.id.googlePayButton).performClick();
        // The 3-DS page opens in a dialog that holds a WebView; until that page returns, nothing
        // is paid, so the balance is still 0.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && webViewIn(org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null);
        WebView acs = webViewIn(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(0.0, account().get("repairsBalance").getAsDouble(), 0.001);
        // Loading the term URL through the WebView's client completes the payment, giving 0 + 50 =
        // 50.
        shadowOf(acs).getWebViewClient().shouldOverrideUrlLoading(acs, backend.url() + "paymo/term");
        waitUntil(() -> account().get("repairsBalance").getAsDouble() == 50.0);
    }

    private static WebView webViewIn(Dialog dialog) {
        // A dialog without a window yet gives null, so the wait keeps polling.
        return dialog.getWindow() == null ? null : findWebView(dialog.getWindow().getDecorView());
    }

    private static WebView findWebView(View view) {
        // Searches the view tree depth-first and returns the first WebView found, or null if there
        // is none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void utilitiesShowTheTerminalsCommissionAndInsurance() {
        // Set before the screen loads, so the sheet can add the cashback line.
        backend.state().object("properties").addProperty("mirCashbackUrl", "https://example.org/mir");
        openPayments();
        // Opens a utilities sheet for 1520.5 rubles owed, which uses the utilities terminal with
        // its commission and insurance.
        activity.showPaymentDetails(PaymentsSupport.info(PaymentInfo.Type.UTILITIES, -1520.5), PaymentsSupport.item(backend, 11), null);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG").getView();
        TextView commission = sheet.findViewById(R.id.commission_disclaimer);
        // The commission text only arrives after the terminal has loaded.
        waitUntil(() -> commission.getText().toString().startsWith("Commission"));
        // The comma is swapped for a point, so the check does not depend on the decimal separator.
        assertEquals("1520.5", sum(sheet).getText().toString().replace(',', '.'));
        // These are the 1.5% rate and the 3000 kopeck minimum that PaymentRulesTest checks for
        // terminal 701.
        assertEquals("Commission 1.5%, at least 30 ₽", commission.getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.insurance_container).getVisibility());
        assertEquals("Apartment insurance, 150 ₽ a month", ((TextView) sheet.findViewById(R.id.insurance_checkbox_text)).getText().toString());
        // The terminal's offer and, with a cashback URL, the Mir cashback line.
        assertTrue(ScreenText.shows(sheet, activity.getString(R.string.payment_offer_link)));
        // The cashback line can appear after the offer link, hence the wait.
        waitUntil(() -> ScreenText.shows(sheet, activity.getString(R.string.payment_cashback_mir)));
    }

    @Test
    public void autopaymentTurnsOnAndOffAndChangesItsEmail() {
        openPayments();
        // The live autoPaymentRepair object of the account, so its status and email can be polled.
        JsonObject autoPayment = account().getAsJsonObject("autoPaymentRepair");
        // Without the PaymentMoe toggle, the switch turns autopayment on directly, without opening
        // a sheet.
        row(bottomList(), 0).findViewById(R.id.auto_payment_switch).performClick();
        waitUntil(() -> "WAITING_FOR_RECALCULATION".equals(autoPayment.get("status").getAsString()));
        // Once autopayment is on, the card shows the next payment date.
        waitUntil(() -> row(bottomList(), 0).findViewById(R.id.auto_payment_next_date) != null);

        // A new e-mail for its receipts: a wrong one is refused, a right one is kept.
        row(bottomList(), 0).findViewById(R.id.auto_payment_email_button).performClick();
        // The email sheet sits in the sliding_parent container and is found by container id, not
        // by tag.
        View emailSheet = activity.getSupportFragmentManager().findFragmentById(R.id.sliding_parent).getView();
        EditText email = emailSheet.findViewById(R.id.autopayment_email_input);
        assertEquals("anna@example.org", email.getText().toString());
        email.setText("anna@");
        emailSheet.findViewById(R.id.save_button).performClick();
        // An incomplete address is refused with an error on its field.
        assertNotNull(((TextInputLayout) emailSheet.findViewById(R.id.deliver_email_layout)).getError());
        email.setText("receipts@example.org");
        emailSheet.findViewById(R.id.save_button).performClick();
        waitUntil(() -> "receipts@example.org".equals(autoPayment.get("email").getAsString()));
        // A valid address is stored in the backend, and the sheet then closes.
        waitUntil(() -> !sheetOpen());
        waitUntil(() -> "receipts@example.org".equals(((TextView) row(bottomList(), 0).findViewById(R.id.auto_payment_email)).getText().toString()));

        // Off asks first.
        row(bottomList(), 0).findViewById(R.id.auto_payment_switch).performClick();
        // Turning autopayment off first asks in a YesNoExtendedWarningDialog; tapping yes stops
        // it.
        waitUntil(() -> dialog(activity.getSupportFragmentManager(), YesNoExtendedWarningDialog.class) != null
                && dialog(activity.getSupportFragmentManager(), YesNoExtendedWarningDialog.class).getView() != null);
        dialog(activity.getSupportFragmentManager(), YesNoExtendedWarningDialog.class).getView().findViewById(R.id.yes_button).performClick();
        waitUntil(() -> "STOPPED".equals(autoPayment.get("status").getAsString()));
        // A stopped autopayment card shows the license row.
        waitUntil(() -> row(bottomList(), 0).findViewById(R.id.auto_payment_license) != null);
    }

    @Test
    public void anAutopaymentSheetWithoutAnOfferTakesATapOnItsDescription() {
        ru.velrefen.data.SharedPreferencesHelper.saveToggleList(java.util.Collections.singletonList(
                new ru.velrefen.domain.models.Toggle("payment_moe_v1", true, null, null)));
        // Removed before the screen loads, so the account has no autopayment offer link.
        account().remove("offerAutoPayUrl");
        openPayments();
        row(bottomList(), 0).findViewById(R.id.auto_payment_switch).performClick();
        // With the toggle on, the switch opens a sheet under AUTO_PAYMENT_BOTTOM_TAG instead of
        // switching autopayment on directly.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("AUTO_PAYMENT_BOTTOM_TAG");
        sheet.getView().findViewById(R.id.auto_payment_description).performClick();
        // Without an offer link, tapping the description starts nothing and the sheet stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(sheetOpen());
    }

    @Test
    public void withThePaymentMoeToggleAutopaymentIsSwitchedOnInItsSheetWithAnEmail() {
        ru.velrefen.data.SharedPreferencesHelper.saveToggleList(java.util.Collections.singletonList(
                new ru.velrefen.domain.models.Toggle("payment_moe_v1", true, null, null)));
        openPayments();
        JsonObject autoPayment = account().getAsJsonObject("autoPaymentRepair");
        row(bottomList(), 0).findViewById(R.id.auto_payment_switch).performClick();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("AUTO_PAYMENT_BOTTOM_TAG");
        assertNotNull(sheet);
        assertTrue(sheetOpen());
        EditText email = sheet.getView().findViewById(R.id.autopayment_email_input);
        assertEquals("anna@example.org", email.getText().toString());
        // This address is refused: an error is set on the field and the status stays STOPPED.
        email.setText("anna@example");
        sheet.getView().findViewById(R.id.save_button).performClick();
        assertNotNull(((TextInputLayout) sheet.getView().findViewById(R.id.deliver_email_layout)).getError());
        assertEquals("STOPPED", autoPayment.get("status").getAsString());
        email.setText("auto@example.org");
        // A valid address closes the sheet and turns autopayment on with that email.
        sheet.getView().findViewById(R.id.save_button).performClick();
        assertFalse(sheetOpen());
        waitUntil(() -> "WAITING_FOR_RECALCULATION".equals(autoPayment.get("status").getAsString()));
        assertEquals("auto@example.org", autoPayment.get("email").getAsString());
    }
}
