/*
 * Drives the profile section of the main screen and the add-account screen through their real
 * activities under Robolectric, and checks the screen text together with the backend's resident,
 * account and letter records. Each test signs in, opens the main activity on the profile section
 * and waits until the accounts title has loaded before it acts. Helpers find the profile fragment
 * in the main container, read text by view id, tap a view and let waitUntil run once, and count
 * letters of a kind the backend has recorded. Screens started for a result are caught through
 * Robolectric's shadow activity and answered with receiveResult, or built directly from the
 * captured intent.
 */
package ru.velrefen.app.screens.profile;

import static org.junit.Assert.assertEquals;
import static ru.velrefen.ScreenText.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.BackendRule.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;

import ru.velrefen.BackendRule;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog;
import ru.velrefen.app.screens.addpersonalaccount.AddPersonalAccountActivity;
import ru.velrefen.app.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.newregistration.start.StartActivity;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.SharedPreferencesHelper;
import ru.velrefen.domain.models.Toggle;

/**
 * The profile section of the main screen and the add-account screen, driven as a user would,
 * against the stand-in backend (resident 1 of seed/core.json, receipts of seed/profile.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private MainActivity activity;

    @Before
    public void setUp() {
        backend.signIn();
    }

    private JsonObject resident() {
        // Resident 1 is the signed-in user; once the profile is deleted this returns null.
        return backend.state().byId("residents", 1);
    }

    private void openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.PROFILE.ordinal());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The accounts title begins with "Addresses" only after the profile data has arrived, so
        // later reads find loaded text.
        waitUntil(() -> profile() != null && profile().getView() != null && text(R.id.text_accounts_title).startsWith("Addresses"));
    }

    private ProfileFragment profile() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Null while another fragment holds the main container, which keeps the wait in
        // openProfile from failing before the profile is attached.
        return fragment instanceof ProfileFragment ? (ProfileFragment) fragment : null;
    }

    private View root() {
        return profile().requireView();
    }

    private String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        root().findViewById(id).performClick();
        // Unlike type(), a tap is followed by one pass of waitUntil with a condition that is
        // already true, so its result is settled before the next check.
        waitUntil(() -> true);
    }

    private void type(int id, String text) {
        ((EditText) root().findViewById(id)).setText(text);
    }

    private int letters(String kind) {
        int count = 0;
        // Each sent letter is one record in the backend list, so after a resend the count of a
        // kind goes up by one.
        for (JsonElement letter : backend.state().list("letters")) {
            if (kind.equals(letter.getAsJsonObject().get("kind").getAsString())) count++;
        }
        return count;
    }

    @Test
    public void theProfileShowsTheResidentTheAccountsTheirDeliveryTheInfoAndTheHelp() {
        openProfile();
        assertEquals("Petrova Anna Sergeevna", text(R.id.text_name));
        assertEquals("79001234567", text(R.id.text_phone));
        assertEquals("anna@example.org", text(R.id.text_email));
        assertEquals("Addresses: 2", text(R.id.text_accounts_title));
        // Without the account-integration property, which the add-account test turns on first, the
        // add-account button is hidden.
        assertEquals(View.GONE, root().findViewById(R.id.button_add_account).getVisibility());

        tap(R.id.button_accounts);
        View panel = root().findViewById(R.id.sliding_parent);
        // Tapping the accounts button shows the sliding panel, which lists each address with its
        // account number.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(withText(panel, "Moscow, Sadovaya st., 10, garage 3"));
        assertNotNull(withText(panel, "Account 1002003001"));
        withText(panel, "Receipt delivery").performClick();
        waitUntil(() -> root().findViewById(R.id.checkbox_receive_by_email) != null);
        ((CheckBox) root().findViewById(R.id.checkbox_receive_by_email)).setChecked(true);
        type(R.id.edit_email, "bad address");
        tap(R.id.button_save);
        // A malformed address is refused on the screen with a status message, before anything
        // reaches the backend.
        assertEquals("Enter a valid e-mail", text(R.id.text_status));
        type(R.id.edit_email, "bills@example.org");
        tap(R.id.button_save);
        waitUntil(() -> "Saved".equals(text(R.id.text_status)));
        JsonObject account = backend.state().byId("configurationItems", 11).getAsJsonObject("personalAccount");
        // The saved delivery settings sit on the personal account of configuration item 11.
        assertTrue(account.get("receiveReceiptsByEmail").getAsBoolean());
        assertEquals("bills@example.org", account.get("receiptsEmail").getAsString());
        // Closed before the receipts are sent again: the answer then finds no panel.
        tap(R.id.button_resend);
        tap(R.id.button_close);
        assertEquals(View.GONE, panel.getVisibility());
        // The resend request still reaches the backend although the panel was closed first, so
        // exactly one receipts letter is recorded.
        waitUntil(() -> letters("receipts") == 1);
        // reopened in the same visit, the panel shows what was saved
        tap(R.id.button_accounts);
        withText(panel, "Receipt delivery").performClick();
        waitUntil(() -> true);
        // Opening the panel again in the same visit shows the checkbox and address as they were
        // saved.
        assertTrue(((CheckBox) root().findViewById(R.id.checkbox_receive_by_email)).isChecked());
        assertEquals("bills@example.org", text(R.id.edit_email));
        tap(R.id.button_close);

        tap(R.id.button_info);
        // The info dialog is a child fragment tagged with its class name, so it is found by that
        // tag.
        InfoDialogFragment info = (InfoDialogFragment) profile().getChildFragmentManager().findFragmentByTag(InfoDialogFragment.class.getName());
        assertNotNull(withText(info.getDialog().getWindow().getDecorView(), "Your name, phone and e-mail are seen by your management company only."));
        withText(info.getDialog().getWindow().getDecorView(), "OK").performClick();
        waitUntil(() -> true);

        tap(R.id.button_help);
        // The help view loads the backend's profileHelp page into the panel's WebView.
        assertEquals(backend.url() + "profileHelp", shadowOf((WebView) root().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aNewNameIsStoredAndShownAndAnEmptyOneRefused() {
        openProfile();
        tap(R.id.button_edit_name);
        type(R.id.first_name, "Olga");
        tap(R.id.cancel_button);
        tap(R.id.button_edit_name);
        // Cancel drops the typed "Olga", so the editor shows the stored first name again.
        assertEquals("Anna", text(R.id.first_name));
        type(R.id.first_name, " ");
        // A first name made only of a space counts as empty and turns saving off.
        assertFalse(root().findViewById(R.id.save_button).isEnabled());
        type(R.id.first_name, "Maria");
        assertTrue(root().findViewById(R.id.save_button).isEnabled());
        tap(R.id.save_button);
        waitUntil(() -> "Petrova Maria Sergeevna".equals(text(R.id.text_name)));
        assertEquals("Maria", resident().get("firstName").getAsString());
        // A successful save updates the full name and closes the panel.
        assertEquals(View.GONE, root().findViewById(R.id.sliding_parent).getVisibility());
    }

    @Test
    public void aNewPhoneGetsACodeAndIsConfirmedOnTheCodeScreen() {
        openProfile();
        tap(R.id.button_edit_phone);
        type(R.id.phone_enter, "+7 900 555-44-33");
        assertTrue(root().findViewById(R.id.send_button).isEnabled());
        tap(R.id.send_button);
        waitUntil(() -> resident().has("newPhone"));
        // The typed number is stored as digits only, without the plus sign, spaces or dashes.
        assertEquals("79005554433", resident().get("newPhone").getAsString());

        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        // Sending the phone starts the code screen for a result, captured here instead of being
        // run.
        ShadowActivity.IntentForResult confirm = shadow.getNextStartedActivityForResult();
        assertEquals(ConfirmCodeForUpdatePhoneActivity.class.getName(), confirm.intent.getComponent().getClassName());
        // The code screen (sign-in area) confirms the code and closes with RESULT_OK.
        shadow.receiveResult(confirm.intent, Activity.RESULT_OK, null);
        waitUntil(() -> root().findViewById(R.id.sliding_parent).getVisibility() == View.GONE);
    }

    @Test
    public void anEmailIsSetItsLetterSentAgainConfirmedOrCancelled() throws Exception {
        openProfile();
        tap(R.id.button_edit_email);
        // The send button stays off until an address has been typed.
        assertFalse(root().findViewById(R.id.send_button).isEnabled());
        type(R.id.email_enter, "anna.new@example.org");
        tap(R.id.send_button);
        waitUntil(() -> root().findViewById(R.id.view_email_not_confirmed).getVisibility() == View.VISIBLE);
        assertEquals("anna.new@example.org is not confirmed yet: follow the link in the letter", text(R.id.text_email_not_confirmed));

        tap(R.id.button_repeat_email);
        // The first send and the repeat give two confirmation letters, and the repeat also shows
        // the info dialog.
        waitUntil(() -> letters("confirmEmail") == 2
                && profile().getChildFragmentManager().findFragmentByTag(InfoDialogFragment.class.getName()) != null);

        tap(R.id.button_cancel_email);
        waitUntil(() -> root().findViewById(R.id.view_email_not_confirmed).getVisibility() == View.GONE);
        // Cancelling clears the pending address in the backend, leaving a JSON null.
        assertTrue(resident().get("newNotConfirmedEmail").isJsonNull());

        // Set again and confirmed by the link of the letter.
        tap(R.id.button_edit_email);
        type(R.id.email_enter, "anna.new@example.org");
        tap(R.id.send_button);
        waitUntil(() -> resident().has("emailCode") && !resident().get("newNotConfirmedEmail").isJsonNull());
        // Fetching the confirmation link with the stored code, as a letter would, confirms the
        // address on the backend side.
        HttpURLConnection link = (HttpURLConnection) new URL(backend.url() + "confirmEmail?code=" + resident().get("emailCode").getAsString()).openConnection();
        assertEquals(200, link.getResponseCode());
        // A new profile visit is built so that the address is read from the backend again.
        openProfile();
        assertEquals("anna.new@example.org", text(R.id.text_email));
        assertEquals(View.GONE, root().findViewById(R.id.view_email_not_confirmed).getVisibility());
    }

    @Test
    public void anAccountIsAddedWhenNumberAndSumMatchItsReceipt() {
        // Turns on account integration so the profile shows the add-account button.
        backend.state().object("properties").addProperty("isAccountSystemIntegrationEnable", true);
        openProfile();
        tap(R.id.button_add_account);
        // The add screen is started for a result; its intent is taken to build that screen
        // directly.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddPersonalAccountActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AddPersonalAccountActivity> screen = Robolectric.buildActivity(AddPersonalAccountActivity.class, intent).setup();
        AddPersonalAccountActivity add = screen.get();
        ((EditText) add.findViewById(R.id.account)).setText("2003004005");
        ((EditText) add.findViewById(R.id.sum)).setText("2450.50");
        add.findViewById(R.id.period).performClick();
        waitUntil(() -> true);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The first day of next month: a month without a receipt yet, so the first attempt must be
        // refused.
        month.add(Calendar.MONTH, 1);
        add.onMonthClicked(month.getTime());
        assertTrue(add.findViewById(R.id.next_button).isEnabled());

        // A month to come has no receipt yet, and a sum that does not match the receipt is refused.
        add.findViewById(R.id.next_button).performClick();
        waitUntil(() -> add.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG) != null);
        assertFalse(add.isFinishing());
        ((MessageIconDialog) add.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG)).dismiss();
        // Runs the dismissal now so the refused dialog is gone and the next wait can only find a
        // new one.
        add.getSupportFragmentManager().executePendingTransactions();
        // Back to the current month, which has a receipt; 2450.60 then differs from its sum of
        // 2450.50 and is refused.
        month.add(Calendar.MONTH, -1);
        add.onMonthClicked(month.getTime());
        ((EditText) add.findViewById(R.id.sum)).setText("2450.60");
        add.findViewById(R.id.next_button).performClick();
        waitUntil(() -> add.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG) != null);
        assertFalse(add.isFinishing());

        // A screen recreated (e.g. turned) keeps the month picked.
        AddPersonalAccountActivity turned = screen.recreate().get();
        ((EditText) turned.findViewById(R.id.sum)).setText("2450.50");
        turned.findViewById(R.id.next_button).performClick();
        waitUntil(turned::isFinishing);
        // Resident 1 had two configuration items; the accepted account makes three.
        assertEquals(3, backend.state().where("configurationItems", "residentId", 1).size());

        // The profile reloads the account count even though the answer is RESULT_CANCELED.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "Addresses: 3".equals(text(R.id.text_accounts_title)));
    }

    @Test
    public void aReceiptSumTakesACommaAndAClearedSumTurnsTheButtonOff() {
        // Built without an intent from the profile, since only the form's own checks are under
        // test.
        AddPersonalAccountActivity add = Robolectric.buildActivity(AddPersonalAccountActivity.class).setup().get();
        EditText sum = add.findViewById(R.id.sum);
        ((EditText) add.findViewById(R.id.account)).setText("2003004005");
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        add.onMonthClicked(month.getTime());
        sum.setText("2450.50");
        // Clearing the sum turns the next button off.
        sum.setText("");
        assertFalse(add.findViewById(R.id.next_button).isEnabled());
        sum.setText(",");
        sum.setText(",5");
        // The comma is taken as the decimal separator, so "2450,50" matches the receipt sum.
        sum.setText("2450,50");
        add.findViewById(R.id.next_button).performClick();
        waitUntil(add::isFinishing);
        assertEquals(3, backend.state().where("configurationItems", "residentId", 1).size());
    }

    @Test
    public void publicServicesAreLinkedAndUnlinkedThenTheProfileDeleted() {
        // The toggle is saved before the profile opens, so the screen reads it at start.
        SharedPreferencesHelper.saveToggleList(Collections.singletonList(new Toggle("auth_logpass_common_v1", true, null, null)));
        openProfile();
        assertEquals("Public services account not linked", text(R.id.text_esia));
        tap(R.id.button_esia);
        ShadowActivity.IntentForResult esia = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EsiaLoginActivity.class.getName(), esia.intent.getComponent().getClassName());
        // The public services sign-in answers with a code and a redirect URL, which the profile
        // sends on to link the account.
        shadowOf(activity).receiveResult(esia.intent, Activity.RESULT_OK,
                new Intent().putExtra("CODE", "code-anna.p").putExtra("REDIRECT_URL", "ru.velrefen://esia"));
        waitUntil(() -> "Public services account linked".equals(text(R.id.text_esia)));
        assertEquals("esia-1", resident().get("esiaId").getAsString());

        // Tapping the same button when the account is linked unlinks it.
        tap(R.id.button_esia);
        waitUntil(() -> "Public services account not linked".equals(text(R.id.text_esia)));
        assertTrue(resident().get("esiaId").isJsonNull());

        tap(R.id.button_delete_profile);
        // Deleting the profile finishes the activity, removes the resident, starts the start
        // screen and clears the stored token.
        waitUntil(activity::isFinishing);
        assertNull(resident());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(LocalRepository.getInstance().getAuthToken());
    }

    @Test
    public void logOutForgetsTheSessionAndStartsOver() {
        openProfile();
        tap(R.id.button_logout);
        // Logging out finishes at once, with no wait beyond tap's own, and clears the token.
        assertTrue(activity.isFinishing());
        assertNull(LocalRepository.getInstance().getAuthToken());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Unlike deleting the profile, logging out leaves the resident in the backend.
        assertNotNull(resident());
    }
}
