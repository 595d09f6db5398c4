/*
 * Robolectric tests that walk the sign-in, registration, PIN, SMS-code and payment screens through
 * LoginScreens. Each test checks both the next screen and the records the backend keeps. The
 * BackendRule field holds that backend, and tests change its JSON state (brands, tmpTokens,
 * limits, emptyCalls, failingCalls) before opening a screen and read it afterwards. Answers from
 * the backend arrive asynchronously, so every step that depends on them goes through waitUntil,
 * waitForNext, settle or closeMessage before asserting. LocalRepository is read for the tokens,
 * phone and PIN that a step leaves behind.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.BackendRule.waitUntil;
import static ru.velrefen.LoginScreens.idle;
import static ru.velrefen.LoginScreens.next;
import static ru.velrefen.LoginScreens.nextName;
import static ru.velrefen.LoginScreens.tap;
import static ru.velrefen.LoginScreens.text;
import static ru.velrefen.LoginScreens.type;
import static ru.velrefen.LoginScreens.waitForNext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import ru.velrefen.app.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.backend.LoginRoutesAccess;
import ru.velrefen.app.screens.login.confirm_code.ConfirmCodeForUpdatePhoneActivity;
import ru.velrefen.app.screens.login.flat.EnterFlatActivity;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens._base.ui.dialog.WaitingDialog;
import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog;
import ru.velrefen.app.screens.newregistration.AisMainActivity;
import ru.velrefen.app.screens.newregistration.address.SelectingAddressActivity;
import ru.velrefen.app.screens.newregistration.fullregistration.addresses.AddressEnterActivity;
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.full.PersonalDataFullActivity;
import ru.velrefen.helpers.ValidationHelper;
import ru.velrefen.app.screens.newregistration.confirmcode.ConfirmCodeActivity;
import ru.velrefen.app.screens.newregistration.fullregistration.personaldata.PersonalDataActivity;
import ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity;
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity;
import ru.velrefen.app.screens.newregistration.login.LoginPasswordActivity;
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.app.screens.newregistration.pincode.inputpincode.InputPinCodeActivity;
import ru.velrefen.app.screens.newregistration.pincode.setpincode.PinCodeActivity;
import ru.velrefen.app.screens.newregistration.registrationdisabled.RegistrationDisabledActivity;
import ru.velrefen.app.screens.newregistration.reregistration.ReRegistrationActivity;
import ru.velrefen.app.screens.payment_widget.qr.PaymentQrWidgetActivity;
import ru.velrefen.app.screens.qr.scanner.QrScannerActivity;
import ru.velrefen.app.widgets.PinCodeView;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.models.LoginModel;
import ru.velrefen.data.models.UserModel;
import ru.velrefen.domain.models.FindAccountsData;
import ru.velrefen.domain.models.RegistrationData;
import ru.velrefen.domain.models.VerificationData;
import ru.velrefen.domain.models.progress.RegistrationProgress;

/** Sign-in and registration, driven from their screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit applies this rule around each test method; its state() gives the JSON data the tests
     * seed and check.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The Robolectric application, used to build intents and to resolve the string resources that
     * the assertions compare against.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component of an intent built without one, so callers pass only
        // extras; setup takes the activity through to resumed.
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    private PhoneActivity phoneScreen(String digits) {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        type(phone, R.id.edit_login_phone, digits);
        // The consent checkbox is ticked because the send button stays disabled until it is, as
        // the first test asserts.
        tap(phone, R.id.check_personal_data);
        return phone;
    }

    private static void typeCode(Activity activity, int id, String code) {
        // Typing goes into the widget's hidden EditText; in these tests a complete code alone
        // makes the screen act, with no button tapped.
        PinCodeView pin = activity.findViewById(id);
        pin.getHiddenEditText().setText(code);
        idle();
    }

    private String smsCode(String phone) {
        // smsCodes is keyed by the phone's digits without the plus sign, so +79001234567 is looked
        // up as 79001234567; the result is null until a code has been sent to that number.
        JsonObject sent = backend.state().object("smsCodes").getAsJsonObject(phone);
        return sent == null ? null : sent.get("code").getAsString();
    }

    private String confirmedTmpToken(String phone) {
        // Because the token name is fixed, a second call in the same test overwrites the same
        // tmpTokens entry.
        String token = "tmp-test";
        JsonObject tmp = new JsonObject();
        tmp.addProperty("phone", phone);
        tmp.addProperty("confirmed", true);
        // The token is recorded as confirmed for the phone on the backend and is also stored
        // locally, so the registration screens can start past the SMS step.
        backend.state().object("tmpTokens").add(token, tmp);
        LocalRepository.getInstance().setTmpAuthToken(token);
        return token;
    }

    /** The receipt step of the registration of the phone +79005550000. */
    private RegistrationInfoActivity openRegistrationInfo() {
        // The phone is given here with its plus sign, while backend records and smsCodes use only
        // the digits.
        return open(RegistrationInfoActivity.class, new Intent()
                .putExtra("REGISTRATION_DATA", new RegistrationData("+79005550000"))
                .putExtra("PROGRESS", new RegistrationProgress(2, 8)));
    }

    private String error(Activity activity, int layoutId) {
        // The cast fails if layoutId does not name a TextInputLayout; a field that shows no error
        // gives null.
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** Runs the screen's calls until its waiting dialog is gone. */
    private static void settle(AppCompatActivity activity) {
        // The waiting dialog is looked up by its tag; if no request is running, this returns at
        // once.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(WaitingDialog.TAG) == null);
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, and
        // only the first match is returned.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits for the screen's message dialog, then closes it. */
    private static void closeMessage(AppCompatActivity activity) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG) != null);
        ((MessageIconDialog) activity.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG)).dismiss();
        // dismiss commits a fragment transaction, and idling lets it run so a later lookup by the
        // same tag finds nothing.
        idle();
    }

    // 1. Phone entry

    @Test
    public void phoneEntryMasksThePhoneAndSendsAKnownPhoneToThePassword() {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        // Ten digits without the country code; the field rewrites them into the masked form
        // checked next.
        type(phone, R.id.edit_login_phone, "9001234567");
        assertEquals("+7 900 123-45-67", text(phone, R.id.edit_login_phone));
        // Even with a full number, the send button stays disabled until the consent checkbox is
        // ticked.
        assertFalse(phone.findViewById(R.id.send_button).isEnabled());

        tap(phone, R.id.check_personal_data);
        assertTrue(phone.findViewById(R.id.send_button).isEnabled());
        tap(phone, R.id.send_button);

        // The check of the known phone answers asynchronously, so waiting first keeps nextName
        // from seeing null.
        waitForNext(phone);
        assertEquals(LoginPasswordActivity.class.getName(), nextName(phone));
    }

    @Test
    public void aNewPhoneGoesToTheSmsCodeAndAClosedRegistrationToItsNotice() {
        // A number the backend does not know is sent to the SMS code step.
        PhoneActivity phone = phoneScreen("9005550000");
        tap(phone, R.id.send_button);
        waitForNext(phone);
        assertEquals(ConfirmCodeActivity.class.getName(), nextName(phone));

        // Switching off clientRegistrationEnable for the residents brand affects the next lookup,
        // so a second unknown number reaches the closed-registration notice instead.
        backend.state().object("brands").getAsJsonObject("residents").addProperty("clientRegistrationEnable", false);
        PhoneActivity closed = phoneScreen("9005550001");
        tap(closed, R.id.send_button);
        waitForNext(closed);
        // The notice is built with next so that its message text can be read.
        Activity notice = next(closed);
        assertEquals(RegistrationDisabledActivity.class, notice.getClass());
        assertTrue(text(notice, R.id.registration_disabled_message).startsWith("Registration of new residents is closed"));
    }

    // 2. Password login

    private LoginPasswordActivity passwordScreen() {
        // PHONE is passed in masked form, the same form the login field shows.
        return open(LoginPasswordActivity.class, new Intent()
                .putExtra("PHONE", "+7 900 123-45-67")
                .putExtra("PROGRESS", new RegistrationProgress(1, 4)));
    }

    @Test
    public void theRightPasswordSignsInAndGoesOnToSettingAPin() {
        // The phone first taken for a new one got as far as the SMS code (a temporary token).
        open(ConfirmCodeActivity.class, new Intent().putExtra("PHONE", "+79005550000"));
        // Waits until the SMS screen has stored its temporary token before the password screen
        // opens.
        waitUntil(() -> LocalRepository.getInstance().getTmpAuthToken() != null);
        LoginPasswordActivity login = passwordScreen();
        assertEquals("+7 900 123-45-67", text(login, R.id.login));
        type(login, R.id.password, "Secret123");
        tap(login, R.id.next_button);

        waitForNext(login);
        assertEquals(PinCodeActivity.class.getName(), nextName(login));
        // The stored token resolves to resident 1 on the backend, and the phone is stored as a
        // plus sign and digits, without the mask.
        String token = LocalRepository.getInstance().getAuthToken();
        assertEquals(1L, backend.state().residentByToken(token).get("id").getAsLong());
        assertEquals("+79001234567", LocalRepository.getInstance().getPhone());
        // The main screen's calls go out as the resident: the push address is stored for resident 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        // deviceAddress turns into a JSON object only when a call made with the stored token
        // reaches the backend.
        waitUntil(() -> backend.state().byId("residents", 1).get("deviceAddress").isJsonObject());
    }

    @Test
    public void emptyMalformedAndWrongLoginsAreRefused() {
        LoginPasswordActivity login = passwordScreen();
        // An empty login fails on the screen with the required-field error.
        type(login, R.id.login, "");
        tap(login, R.id.next_button);
        assertEquals(context.getString(R.string.required_field), error(login, R.id.login_layout));

        // Text that is not a phone number gives the incorrect-login error instead.
        type(login, R.id.login, "not a login");
        type(login, R.id.password, "x");
        tap(login, R.id.next_button);
        assertEquals(context.getString(R.string.login_incorrect), error(login, R.id.login_layout));

        type(login, R.id.login, "+7 900 123-45-67");
        type(login, R.id.password, "Wrong1");
        tap(login, R.id.next_button);
        // The wrong password is counted under resident 1's id in loginAttempts; idle then lets the
        // failure reach the screen before the test checks that no token was kept.
        waitUntil(() -> backend.state().object("loginAttempts").has("1"));
        idle();
        assertNull(LocalRepository.getInstance().getAuthToken());
        // null means the failed login started no screen.
        assertNull(nextName(login));
    }

    @Test
    public void tooManyWrongPasswordsLockTheFormUntilTheCountdownEnds() {
        // With one attempt allowed and a two-second lockout, the first wrong password locks the
        // form.
        backend.state().data().addProperty("maxPasswordAttempts", 1);
        backend.state().data().addProperty("lockoutSeconds", 2);
        LoginPasswordActivity login = passwordScreen();
        type(login, R.id.password, "Wrong1");
        tap(login, R.id.next_button);

        waitUntil(() -> login.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertFalse(login.findViewById(R.id.next_button).isEnabled());
        // Only the start of the countdown is checked, since the exact seconds shown depend on when
        // the check runs.
        assertTrue(text(login, R.id.error).contains("0:0"));

        // When the lockout runs out, the button is enabled again and the error is hidden.
        waitUntil(() -> login.findViewById(R.id.next_button).isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void aForgottenPasswordIsReplacedThroughTheSmsCode() {
        // The forgot-password link starts a phone screen, which next builds from the password
        // screen's started intent.
        Activity forgot = next(passwordScreenTapping(R.id.forgot_password));
        type(forgot, R.id.edit_login_phone, "9001234567");
        tap(forgot, R.id.send_button);
        ConfirmCodeActivity code = (ConfirmCodeActivity) next(forgot);
        // Typing waits until both the code in smsCodes and the locally stored temporary token
        // exist.
        waitUntil(() -> smsCode("79001234567") != null && LocalRepository.getInstance().getTmpAuthToken() != null);
        typeCode(code, R.id.pin_pass, smsCode("79001234567"));
        waitForNext(code);
        SetPasswordActivity set = (SetPasswordActivity) next(code);
        type(set, R.id.password, "NewSecret1");
        type(set, R.id.repeat_password, "NewSecret1");
        tap(set, R.id.next_button);

        waitForNext(set);
        assertEquals(LoginPasswordActivity.class.getName(), nextName(set));
        // The new password is written to resident 1's record, and the flow returns to the password
        // screen.
        assertEquals("NewSecret1", backend.state().byId("residents", 1).get("password").getAsString());
    }

    /**
     * Returns the password screen after the tap, so the caller can read with next the screen the
     * tap started.
     */
    private Activity passwordScreenTapping(int id) {
        LoginPasswordActivity login = passwordScreen();
        tap(login, id);
        return login;
    }

    // 3. PIN

    @Test
    public void aPinIsSetTwiceAfterSignInAndAskedAtTheNextStart() {
        // A PIN has to be entered twice, and the second entry must match the first.
        PinCodeActivity set = open(PinCodeActivity.class, new Intent().putExtra("PROGRESS", new RegistrationProgress(2, 3)));
        typeCode(set, R.id.pin_code, "1234");
        typeCode(set, R.id.pin_code, "4321");
        // The differing second entry shows the error and stores nothing.
        assertEquals(View.VISIBLE, set.findViewById(R.id.pin_error).getVisibility());
        assertNull(LocalRepository.getInstance().getPinCode());
        // After a mismatch, the next two entries count as a fresh first entry and its repeat.
        typeCode(set, R.id.pin_code, "1234");
        typeCode(set, R.id.pin_code, "1234");
        // Only a matching pair stores the PIN and opens the main screen.
        assertEquals("1234", LocalRepository.getInstance().getPinCode());
        assertEquals(MainActivity.class.getName(), nextName(set));

        // This screen compares the entry with the PIN stored above; a wrong PIN shows the error
        // and opens nothing.
        InputPinCodeActivity ask = open(InputPinCodeActivity.class, new Intent());
        typeCode(ask, R.id.pin_code, "9999");
        assertEquals(View.VISIBLE, ask.findViewById(R.id.pin_error).getVisibility());
        assertNull(nextName(ask));
        typeCode(ask, R.id.pin_code, "1234");
        assertEquals(MainActivity.class.getName(), nextName(ask));
    }

    // 4. SMS code

    @Test
    public void theSmsCodeIsCheckedAndResentAfterItsTimer() throws Exception {
        // A one-second resend delay lets the timer be run out with the looper clock.
        backend.state().data().addProperty("codeResendSeconds", 1);
        ConfirmCodeActivity code = open(ConfirmCodeActivity.class, new Intent().putExtra("PHONE", "+79005550000"));
        waitUntil(() -> smsCode("79005550000") != null);
        // The first code's sentAt is kept so a resend can be told apart from the original.
        long firstSent = sentAt("79005550000");
        assertFalse(code.findViewById(R.id.repeat_button).isEnabled());

        // Moving the looper clock 1100 ms, past the one-second timer, enables the resend button.
        LoginScreens.idleFor(1100);
        assertTrue(code.findViewById(R.id.repeat_button).isEnabled());
        // Real time also passes here, since idleFor moved only the looper clock.
        Thread.sleep(1100);
        tap(code, R.id.repeat_button);
        // A later sentAt shows the backend sent a new code.
        waitUntil(() -> sentAt("79005550000") > firstSent);

        // flip gives a code that is sure to be wrong; the wrong code clears the PIN field and
        // opens nothing.
        typeCode(code, R.id.pin_pass, flip(smsCode("79005550000")));
        waitUntil(() -> ((PinCodeView) code.findViewById(R.id.pin_pass)).getHiddenEditText().length() == 0);
        assertNull(nextName(code));

        typeCode(code, R.id.pin_pass, smsCode("79005550000"));
        waitForNext(code);
        // The correct code for a phone with no account leads to AisMainActivity.
        assertEquals(AisMainActivity.class.getName(), nextName(code));
    }

    private long sentAt(String phone) {
        // Unlike smsCode, this throws a NullPointerException if no code has been sent to the
        // phone.
        return backend.state().object("smsCodes").getAsJsonObject(phone).get("sentAt").getAsLong();
    }

    private static String flip(String code) {
        // 0000 maps to 1111 and every other code maps to 0000, so the result never equals the
        // input.
        return code.equals("0000") ? "1111" : "0000";
    }

    // 5. Registration

    @Test
    public void aNewResidentRegistersByTheAccountOfAReceipt() {
        // The phone needs a confirmed temporary token before the receipt screen can make its
        // calls.
        confirmedTmpToken("79005550000");
        RegistrationInfoActivity info = openRegistrationInfo();
        // This account with a sum of 100 is refused with the error that the sum does not match the
        // billing period.
        type(info, R.id.account, "2003004005");
        type(info, R.id.sum, "100");
        tap(info, R.id.next_button);
        waitUntil(() -> info.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.text_sum_not_match_the_billing_period), text(info, R.id.error));

        // A short account number gets an error on the account field instead.
        type(info, R.id.account, "999");
        tap(info, R.id.next_button);
        waitUntil(() -> error(info, R.id.account_layout) != null);

        type(info, R.id.account, "2003004005");
        type(info, R.id.sum, "2450,50"); // a comma as the decimal point, as a Russian keyboard gives
        tap(info, R.id.next_button);
        waitForNext(info);
        // The accepted receipt leads to the personal data step.
        PersonalDataActivity personal = (PersonalDataActivity) next(info);
        type(personal, R.id.first_name, "Nina");
        type(personal, R.id.last_name, "Volkova");
        // An email already used by another resident is refused with its own field error, and a
        // different one passes.
        type(personal, R.id.email, "anna@example.org");
        tap(personal, R.id.next_button);
        waitUntil(() -> context.getString(R.string.text_email_use_another_user).equals(error(personal, R.id.email_layout)));
        type(personal, R.id.email, "nina@example.org");
        tap(personal, R.id.next_button);
        waitForNext(personal);

        SetPasswordActivity set = (SetPasswordActivity) next(personal);
        type(set, R.id.password, "Nina2026");
        type(set, R.id.repeat_password, "Other");
        // A repeat that does not match fails on the screen with an error on the repeat field.
        tap(set, R.id.next_button);
        assertNotNull(error(set, R.id.repeat_password_layout));
        type(set, R.id.repeat_password, "Nina2026");
        tap(set, R.id.next_button);
        waitForNext(set);
        assertEquals(PinCodeActivity.class.getName(), nextName(set));

        // The new resident is found by the phone's digits, with the name and password entered
        // above and exactly one configuration item.
        JsonObject resident = LoginRoutesAccess.residentByPhone(backend.backend(), "79005550000");
        assertEquals("Volkova", resident.get("lastName").getAsString());
        assertEquals("Nina2026", resident.get("password").getAsString());
        assertEquals(1, backend.state().where("configurationItems", "residentId", resident.get("id").getAsLong()).size());
    }

    @Test
    public void thePersonalDataOpenTheNextStepOnceEvenWhenTheScreenIsRotated() {
        confirmedTmpToken("79005550000");
        // The controller is kept so that the activity can later be recreated, as on rotation.
        ActivityController<PersonalDataActivity> rotated = Robolectric.buildActivity(PersonalDataActivity.class, new Intent(context, PersonalDataActivity.class)
                .putExtra("REGISTRATION_DATA", new RegistrationData("+79005550000"))
                .putExtra("PROGRESS", new RegistrationProgress(3, 8))).setup();
        PersonalDataActivity personal = rotated.get();
        type(personal, R.id.first_name, "Nina");
        type(personal, R.id.last_name, "Volkova");
        type(personal, R.id.email, "nina@example.org");
        tap(personal, R.id.next_button);
        waitForNext(personal);
        assertEquals(SetPasswordActivity.class.getName(), nextName(personal));

        // recreate builds a new instance from the saved state, and that instance must not start
        // the password step a second time.
        rotated.recreate();
        idle();
        assertNull(nextName(rotated.get()));
    }

    @Test
    public void anEmptyAnswerToTheAccountSearchIsShownAsAnError() {
        confirmedTmpToken("79005550000");
        // Listing findAccount in emptyCalls makes that call return nothing; the screen shows this
        // as a message dialog and stays where it is.
        backend.state().data().add("emptyCalls", JsonParser.parseString("[\"findAccount\"]"));
        RegistrationInfoActivity info = openRegistrationInfo();
        type(info, R.id.account, "2003004005");
        type(info, R.id.sum, "2450,50");
        tap(info, R.id.next_button);
        closeMessage(info);
        assertNull(nextName(info));
    }

    @Test
    public void anAddressTheRouterKnowsGoesOnToThePersonalData() {
        AddressEnterActivity address = open(AddressEnterActivity.class, new Intent()
                .putExtra("REGISTRATION_DATA", new RegistrationData("+79005550000"))
                .putExtra("PROGRESS", new RegistrationProgress(1, 6)));
        // A house the backend does not know shows the screen's error.
        type(address, R.id.city, "Moscow");
        type(address, R.id.street, "Lesnaya st.");
        type(address, R.id.house, "99");
        tap(address, R.id.next_button);
        waitUntil(() -> address.findViewById(R.id.error).getVisibility() == View.VISIBLE);

        // A known house with a flat resolves to configuration item 301, which REGISTRATION_DATA
        // carries to the personal data screen together with the flat.
        type(address, R.id.house, "7");
        type(address, R.id.flat, "5");
        tap(address, R.id.next_button);
        waitForNext(address);
        Activity personal = next(address);
        assertEquals(PersonalDataActivity.class, personal.getClass());
        RegistrationData data = personal.getIntent().getParcelableExtra("REGISTRATION_DATA");
        assertEquals(301L, data.getConfigurationItem().getId());
        assertEquals("5", data.getFlatNumber());
    }

    @Test
    public void aRegistrationRestrictedToTheBrandsAddressesPicksOneOfThem() {
        // With registration restricted to the brand's addresses, a confirmed new phone goes to
        // address selection instead of the receipt screen.
        backend.state().object("brands").getAsJsonObject("residents").addProperty("registrationRestrictedByAddresses", true);
        ConfirmCodeActivity code = open(ConfirmCodeActivity.class, new Intent().putExtra("PHONE", "+79005550000"));
        waitUntil(() -> smsCode("79005550000") != null && LocalRepository.getInstance().getTmpAuthToken() != null);
        typeCode(code, R.id.pin_pass, smsCode("79005550000"));
        waitForNext(code);
        SelectingAddressActivity select = (SelectingAddressActivity) next(code);

        // The address list loads asynchronously, and tapping the matching entry picks
        // configuration item 302.
        waitUntil(() -> withText(select, "Tverskaya") != null);
        withText(select, "Tverskaya").performClick();
        Activity personal = next(select);
        RegistrationData data = personal.getIntent().getParcelableExtra("REGISTRATION_DATA");
        assertEquals(302L, data.getConfigurationItem().getId());
        assertEquals("+79005550000", data.getPhone());
    }

    @Test
    public void aResidentWithoutAReceiptAsksToBeConnected() {
        AisMainActivity ais = open(AisMainActivity.class, new Intent().putExtra("PHONE", "+79005550000"));
        tap(ais, R.id.ais_connection_request);
        AppCompatActivity request = next(ais);
        // Sending the empty form shows the required-field error on both the last name and the
        // address.
        tap(request, R.id.send_button);
        assertEquals(context.getString(R.string.required_field), error(request, R.id.last_name_layout));
        assertEquals(context.getString(R.string.required_field), error(request, R.id.address_layout));

        type(request, R.id.last_name, "Zaitsev");
        type(request, R.id.first_name, "Ilya");
        type(request, R.id.address, "Moscow, Lesnaya st., 9");
        type(request, R.id.email, "ilya@example.org");
        // Waits for any running request to finish before sending.
        settle(request);
        tap(request, R.id.send_button);
        // request_sent gets text once the backend accepts the request, and the stored record
        // carries the phone from the intent.
        waitUntil(() -> text(request, R.id.request_sent).length() > 0);
        JsonObject sent = backend.state().list("connectionRequests").get(0).getAsJsonObject();
        assertEquals("Zaitsev", sent.get("lastName").getAsString());
        assertEquals("+79005550000", sent.get("phone").getAsString());
    }

    @Test
    public void validationRulesCollectTheErrorsOfEachField() {
        // The themed wrapper is needed because TextInputLayout requires a Material-compatible
        // theme to be constructed.
        TextInputLayout layout = new TextInputLayout(new android.view.ContextThemeWrapper(context, R.style.AppTheme));
        // Only this object has a layout, so it is the only one whose error is shown on a field;
        // the others only add to the joined text.
        ValidationHelper.ValidationObject phone = new ValidationHelper.ValidationObject("+7 900", "phone", layout);
        ValidationHelper.ValidationObject noPhone = new ValidationHelper.ValidationObject("", "phone");
        ValidationHelper.ValidationObject code = new ValidationHelper.ValidationObject("12345", "code");
        AtomicReference<String> result = new AtomicReference<>();
        // Each field is checked by the rules chained after it, and every failure is collected in
        // order.
        ValidationHelper.init()
                .field(phone).validatePhone(context)
                .field(noPhone).validatePhone(context)
                .field(code).validateLength(4, "four digits").validateMax(4, "too long").validateEquals("1234", "differs")
                .onError(errors -> {
                    errors.showErrors();
                    result.set(errors.getFullError());
                }).validate();
        // Five failures joined by newlines: the malformed phone, the missing phone, and 12345
        // failing the length, maximum and equality rules.
        assertEquals(context.getString(R.string.phone_format_error) + "\n" + context.getString(R.string.no_phone_error)
                + "\nfour digits\ntoo long\ndiffers", result.get());
        // showErrors puts the malformed-phone error on the one field that has a layout.
        assertEquals(context.getString(R.string.phone_format_error), layout.getError().toString());

        // A full phone that passes both the phone rule and the custom prefix check runs the
        // success callback instead.
        ValidationHelper.init().field(new ValidationHelper.ValidationObject("+79001234567", "phone")).validatePhone(context)
                .customValidation(field -> field.toString().startsWith("+7"), "not a Russian phone")
                .validate(() -> result.set("valid"));
        assertEquals("valid", result.get());
        // A length of 9 passes and 8 fails.
        assertTrue(ValidationHelper.init().validateMinPhoneLength(9));
        assertFalse(ValidationHelper.init().validateMinPhoneLength(8));
    }

    @Test
    public void anAccountToReRegisterSetsANewPassword() {
        // The token name is built from the number of tmpTokens entries, so with one entry it is
        // 1-rereg.
        String token = backend.state().object("tmpTokens").size() + "-rereg";
        JsonObject tmp = new JsonObject();
        tmp.addProperty("phone", "79002222222");
        tmp.addProperty("confirmed", true);
        backend.state().object("tmpTokens").add(token, tmp);
        LocalRepository.getInstance().setRegistered("79002222222", null);

        ReRegistrationActivity rereg = open(ReRegistrationActivity.class, new Intent().putExtra("TOKEN", token));
        // Tapping without a password puts an error on the password field.
        tap(rereg, R.id.next_button);
        assertNotNull(error(rereg, R.id.password_layout));
        type(rereg, R.id.password, "Fresh2026");
        type(rereg, R.id.repeat_password, "Fresh2026");
        tap(rereg, R.id.next_button);

        waitForNext(rereg);
        assertEquals(PinCodeActivity.class.getName(), nextName(rereg));
        JsonObject resident = backend.state().byId("residents", 2);
        assertEquals("Fresh2026", resident.get("password").getAsString());
        // Setting the password clears reregistrationRequired on resident 2 and signs that resident
        // in.
        assertFalse(resident.get("reregistrationRequired").getAsBoolean());
        assertEquals(2L, backend.state().residentByToken(LocalRepository.getInstance().getAuthToken()).get("id").getAsLong());
    }

    // 6. ESIA sign-in

    /** The public-services sign-in from the phone screen, with the sign-in name given; the screen it leads to. */
    private Activity esiaSignIn(String login) {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        tap(phone, R.id.btn_enter_ESIA);
        // The phone screen starts the public-services screen for a result, and that intent is used
        // to build it.
        Intent request = shadowOf(phone).getNextStartedActivityForResult().intent;
        EsiaLoginActivity esia = Robolectric.buildActivity(EsiaLoginActivity.class, request).setup().get();
        type(esia, R.id.esia_login, login);
        tap(esia, R.id.esia_sign_in);
        // Signing in finishes the public-services screen with a result intent.
        assertTrue(esia.isFinishing());

        // The same intent is also removed from the plain started list, so waitForNext waits for
        // the screen the result opens.
        shadowOf(phone).getNextStartedActivity();
        // The result is delivered to the phone screen as RESULT_OK, the way the system would
        // return it.
        shadowOf(phone).receiveResult(request, Activity.RESULT_OK, shadowOf(esia).getResultIntent());
        waitForNext(phone);
        return next(phone);
    }

    @Test
    public void thePublicServicesSignInHandsBackACodeThatSignsTheResidentIn() {
        // This sign-in name belongs to resident 4, who goes straight to setting a PIN.
        assertEquals(PinCodeActivity.class, esiaSignIn("petrov").getClass());
        assertEquals(4L, backend.state().residentByToken(LocalRepository.getInstance().getAuthToken()).get("id").getAsLong());
    }

    @Test
    public void anUnknownResidentOfThePublicServicesRegistersByAReceipt() {
        Activity info = esiaSignIn("ivanov");
        // An unknown public-services resident gets that flow's own receipt screen, not the plain
        // one.
        assertEquals(ru.velrefen.app.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity.class, info.getClass());
        type(info, R.id.account, "999");
        type(info, R.id.sum, "1980");
        tap(info, R.id.check_personal_data);
        tap(info, R.id.next_button);
        waitUntil(() -> error(info, R.id.account_layout) != null);
        type(info, R.id.account, "2003004006");
        tap(info, R.id.next_button);
        waitForNext(info);

        PersonalDataFullActivity personal = (PersonalDataFullActivity) next(info);
        // The last name is filled in from the public-services data.
        assertEquals("Ivanov", text(personal, R.id.last_name));
        settle(personal);
        tap(personal, R.id.next_button);
        waitForNext(personal);
        SetPasswordActivity set = (SetPasswordActivity) next(personal);
        type(set, R.id.password, "Ivan2026");
        type(set, R.id.repeat_password, "Ivan2026");
        tap(set, R.id.next_button);
        waitForNext(set);
        assertEquals(PinCodeActivity.class.getName(), nextName(set));

        JsonObject resident = LoginRoutesAccess.residentByPhone(backend.backend(), "79005550101");
        assertEquals("Ivanov", resident.get("lastName").getAsString());
        assertEquals(1, backend.state().where("configurationItems", "residentId", resident.get("id").getAsLong()).size());
        // Once registered, the same sign-in skips registration and goes to the PIN step.
        assertEquals(PinCodeActivity.class, esiaSignIn("ivanov").getClass());
    }

    @Test
    public void aPublicServicesResidentsReceiptSumKeepsItsKopecksWhateverItsSeparators() {
        Activity info = esiaSignIn("ivanov");
        type(info, R.id.account, "2003004005");
        tap(info, R.id.check_personal_data);
        // A lone comma is refused at once with the wrong-sum error.
        type(info, R.id.sum, ",");
        assertEquals(info.getString(R.string.registration_wrong_sum), error(info, R.id.sum_layout));
        // A comma for thousands with a point for decimals is accepted.
        type(info, R.id.sum, "2,450.50");
        tap(info, R.id.next_button);
        waitForNext(info);
        assertEquals(PersonalDataFullActivity.class.getName(), nextName(info));

        // The same screen is sent again with a comma as the decimal point, which is accepted as
        // well.
        type(info, R.id.sum, "2450,50");
        tap(info, R.id.next_button);
        waitForNext(info);
        assertEquals(PersonalDataFullActivity.class.getName(), nextName(info));
    }

    @Test
    public void aPublicServicesResidentWithoutAPhoneGivesOneAndConfirmsIt() {
        Activity step = esiaSignIn("smirnova");
        // When the public-services data has no phone, the next step is that flow's phone screen.
        assertEquals(ru.velrefen.app.screens.newregistration.esiaregistration.phone.PhoneActivity.class, step.getClass());
        type(step, R.id.edit_login_phone, "9005550202");
        tap(step, R.id.check_personal_data);
        tap(step, R.id.send_button);
        waitForNext(step);
        Activity code = next(step);
        waitUntil(() -> smsCode("79005550202") != null);
        typeCode(code, R.id.pin_pass, smsCode("79005550202"));
        waitForNext(code);
        Activity info = next(code);
        assertEquals(RegistrationInfoActivity.class, info.getClass());
        // The last name from public services travels in REGISTRATION_DATA to the receipt screen.
        assertEquals("Smirnova", ((RegistrationData) info.getIntent().getParcelableExtra("REGISTRATION_DATA")).getLastName());

        // The same phone screen given a known number goes to the password screen instead.
        type(step, R.id.edit_login_phone, "9001234567");
        tap(step, R.id.send_button);
        waitForNext(step);
        assertEquals(LoginPasswordActivity.class.getName(), nextName(step));
    }

    @Test
    public void aFailedCheckOfThePublicServicesPhoneTakesTheWaitingDialogDown() {
        AppCompatActivity step = (AppCompatActivity) esiaSignIn("smirnova");
        // the registration settings of a new phone are refused
        backend.state().object("brands").getAsJsonObject("residents").addProperty("secretKey", "another");
        type(step, R.id.edit_login_phone, "9005550202");
        tap(step, R.id.check_personal_data);
        tap(step, R.id.send_button);
        // The refusal is shown as a message dialog; after it is closed, settle checks that the
        // waiting dialog is gone too.
        closeMessage(step);
        settle(step);

        // the status check of a known phone fails
        backend.state().data().add("failingCalls", JsonParser.parseString("[\"getStatus\"]"));
        // With getStatus listed in failingCalls, the known phone's check fails and should also end
        // in a message and no waiting dialog.
        type(step, R.id.edit_login_phone, "9001234567");
        tap(step, R.id.send_button);
        closeMessage(step);
        settle(step);
    }

    // 7. Pay a receipt without signing in

    @Test
    public void aScannedReceiptIsPaidWithoutSigningIn() throws Exception {
        QrScannerActivity scanner = open(QrScannerActivity.class, new Intent().putExtra("QrScannerActivity.EXTRA_SOURCE", 1293));
        // A payload with account 1 is refused with the scanner's error.
        type(scanner, R.id.qr_text, "ST00012|Name=UK|PersAcc=1|Sum=100");
        tap(scanner, R.id.qr_scan);
        waitUntil(() -> scanner.findViewById(R.id.error).getVisibility() == View.VISIBLE);

        PaymentsSupport.providerPays(backend);
        type(scanner, R.id.qr_text, "ST00012|Name=UK|PersAcc=2003004005|Sum=245050|PaymPeriod=112026");
        tap(scanner, R.id.qr_scan);
        waitForNext(scanner);
        // payInWidget gets the widget intent the scanner started and a card number, and returns
        // the widget whose result code is checked next.
        Activity widget = PaymentsFlowTest.payInWidget(PaymentQrWidgetActivity.class, shadowOf(scanner).getNextStartedActivity(), "4111111111111111");
        assertEquals(1213, shadowOf(widget).getResultCode());
        com.google.gson.JsonArray paid = backend.state().list("qrPayments");
        // The last qrPayments entry is the one just made; the payload's Sum of 245050 is stored as
        // 2450.5.
        JsonObject payment = paid.get(paid.size() - 1).getAsJsonObject();
        assertEquals("2003004005", payment.get("account").getAsString());
        assertEquals(2450.5, payment.get("sum").getAsDouble(), 0);
    }

    // 8. The older flow

    @Test
    public void theOlderFlowRecordsTheTenantAndSignsInWithTheCode() {
        // The older flow starts from flat entry, with the phone in REGISTRATION_DATA.
        EnterFlatActivity flat = open(EnterFlatActivity.class,
                new Intent().putExtra(EnterFlatActivity.EXTRA_REGISTRATION_DATA, new RegistrationData("+79006660000")));
        type(flat, R.id.flat, "5");
        tap(flat, R.id.next_button);
        Activity tenant = next(flat);
        type(tenant, R.id.last_name, "Lebedev");
        type(tenant, R.id.first_name, "Oleg");
        tap(tenant, R.id.next_button);
        waitForNext(tenant);
        Activity code = next(tenant);
        waitUntil(() -> smsCode("79006660000") != null);
        JsonObject resident = LoginRoutesAccess.residentByPhone(backend.backend(), "79006660000");
        // The resident record exists as soon as the code has been sent, but it is not yet
        // activated.
        assertFalse(resident.get("activated").getAsBoolean());

        typeCode(code, R.id.pin_pass, smsCode("79006660000"));
        waitForNext(code);
        assertEquals(PinCodeActivity.class.getName(), nextName(code));
        // Entering the code activates the resident and leads to setting a PIN.
        assertTrue(resident.get("activated").getAsBoolean());
    }

    // 9. Confirm a new phone of the profile

    @Test
    public void aNewPhoneOfTheProfileIsConfirmedByItsCode() throws Exception {
        // Resident 1 is signed in, given a pending new phone, and sent a code to it before the
        // confirm screen opens.
        backend.signIn();
        JsonObject resident = backend.state().byId("residents", 1);
        resident.addProperty("newPhone", "79007770000");
        LoginRoutesAccess.sendCode(backend.backend(), "79007770000");
        RegistrationData data = new RegistrationData("+79007770000");
        ConfirmCodeForUpdatePhoneActivity confirm = Robolectric.buildActivity(ConfirmCodeForUpdatePhoneActivity.class,
                ConfirmCodeForUpdatePhoneActivity.Companion.getIntent(context, data)).setup().get();

        typeCode(confirm, R.id.pin_pass, flip(smsCode("79007770000")));
        // A wrong code shows code_error and does not finish the screen.
        waitUntil(() -> confirm.findViewById(R.id.code_error).getVisibility() == View.VISIBLE);
        typeCode(confirm, R.id.pin_pass, smsCode("79007770000"));
        waitUntil(confirm::isFinishing);
        // The right code finishes with RESULT_OK and makes the new phone the main one.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("79007770000", resident.get("mainPhone").getAsString());
    }

    // 10. Model calls without a screen

    @Test
    public void loginModelCallsWithoutAScreenReachTheBackend() {
        // Each model call reports through one of its callbacks into an AtomicReference, and
        // waitUntil waits until either one has filled it.
        AtomicReference<Object> found = new AtomicReference<>();
        // The double-brace subclass sets a manual account number on an otherwise empty
        // RegistrationData.
        LoginModel.INSTANCE.findAccounts(new FindAccountsData(new RegistrationData() {{
            setManualAccountNumber("2003004006");
        }}), accounts -> found.set(accounts.get(0).getFullAddress()), error -> found.set(error));
        waitUntil(() -> found.get() != null);
        assertEquals("Moscow, Lesnaya st., 7, apt. 4", found.get());

        AtomicReference<Object> toggles = new AtomicReference<>();
        LoginModel.INSTANCE.loadToggleList(response -> toggles.set(response.getToggles().size()), error -> toggles.set(error));
        waitUntil(() -> toggles.get() != null);
        // The backend serves three toggles.
        assertEquals(3, toggles.get());

        backend.signIn();
        AtomicReference<Object> added = new AtomicReference<>();
        LoginModel.INSTANCE.addPersonalAccount(new ru.velrefen.domain.models.AccountData("2003004006", 198000L, "2026-11-01"),
                () -> added.set(true), error -> added.set(error));
        waitUntil(() -> added.get() != null);
        // If the error callback fired, its message is compared with true, so the failure output
        // shows the reason.
        assertEquals(true, added.get() instanceof ru.velrefen.data.ModelError ? ((ru.velrefen.data.ModelError) added.get()).getMessage() : added.get());
        // The added account gives resident 1 three configuration items.
        assertEquals(3, backend.state().where("configurationItems", "residentId", 1).size());

        AtomicReference<Object> user = new AtomicReference<>();
        new UserModel().getUserInfo(info -> user.set(info.getUser().getFirstName()), error -> user.set(error));
        waitUntil(() -> user.get() != null);
        assertEquals("Anna", user.get());
    }

    @Test
    public void aVerificationFormKeepsItsReceiptPeriodThroughAParcel() {
        RegistrationData registration = new RegistrationData();
        registration.setManualAccountNumber("2003004005");
        registration.setSum(2450L);
        registration.setReceiptPeriod(new java.util.Date());
        VerificationData form = new VerificationData(registration);
        Parcel parcel = Parcel.obtain();
        form.writeToParcel(parcel, 0);
        // The position is reset to 0 after writing, so reading starts at the beginning of the
        // parcel.
        parcel.setDataPosition(0);
        assertNotNull(form.getDate());
        // The date taken from the receipt period must survive the write and read unchanged.
        assertEquals(form.getDate(), VerificationData.CREATOR.createFromParcel(parcel).getDate());
    }

    @Test
    public void wrongCodesAndUnknownAccountsComeBackAsErrors() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Account 0000 with a sum of 10 comes back as HTTP 400 with the first error coded TRC484.
        LoginModel.INSTANCE.checkAccountSum(new ru.velrefen.domain.models.VerificationData(new RegistrationData() {{
            setManualAccountNumber("0000");
            setSum(10L);
        }}), correct -> result.set(correct), error -> result.set(error.getCode() + " " + error.getErrors().get(0).getCode()));
        waitUntil(() -> result.get() != null);
        assertEquals("400 TRC484", result.get());

        AtomicReference<Object> login = new AtomicReference<>();
        // A wrong code for a known phone calls the second callback, not the error callback.
        LoginModel.INSTANCE.login(new RegistrationData("+79001234567"), "0000", () -> login.set("signed in"),
                () -> login.set("wrong code"), error -> login.set(error));
        waitUntil(() -> login.get() != null);
        assertEquals("wrong code", login.get());
    }
}
