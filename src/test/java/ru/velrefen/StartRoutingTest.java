/*
 * Checks which screen StartActivity opens for each resident state, set up in LocalRepository or in
 * the backend before the activity starts. route builds StartActivity, lets 1300 ms of the splash
 * delay pass, waits until the next screen has been started and returns that screen's class name.
 * Most tests compare that name. The re-registration test also reads the token that the started
 * screen receives.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.newregistration.onboarding.OnBoardingActivity;
import ru.velrefen.app.screens.newregistration.pincode.inputpincode.InputPinCodeActivity;
import ru.velrefen.app.screens.newregistration.reregistration.ReRegistrationActivity;
import ru.velrefen.app.screens.newregistration.start.StartActivity;
import ru.velrefen.data.LocalRepository;

/** Where StartActivity sends each kind of resident, from what the stand-in backend answers. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The 1300 ms cover the splash delay. waitForNext is still needed because the choice of screen
     * can wait on a backend answer.
     */
    private String route() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginScreens.idleFor(1300);
        LoginScreens.waitForNext(start);
        return LoginScreens.nextName(start);
    }

    @Test
    public void aNewResidentSeesTheOnboarding() {
        assertEquals(OnBoardingActivity.class.getName(), route());
    }

    @Test
    public void aSignedInResidentGoesToTheMainScreenOrToTheirPin() {
        // Routes twice in one test: first as a signed-in resident with no PIN, then with PIN 1234
        // stored. The order matters because the PIN stays set.
        backend.signIn();
        assertEquals(MainActivity.class.getName(), route());

        LocalRepository.getInstance().setPinCode("1234");
        assertEquals(InputPinCodeActivity.class.getName(), route());
    }

    @Test
    public void anAccountToReRegisterGoesToReRegistrationWithTheBackendsToken() {
        // A locally registered phone with a stale token. The TOKEN extra must be one of the keys
        // the backend holds under tmpTokens.
        LocalRepository.getInstance().setRegistered("79002222222", "stale-token");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginScreens.idleFor(1300);
        LoginScreens.waitForNext(start);
        Activity next = LoginScreens.next(start);
        assertEquals(ReRegistrationActivity.class, next.getClass());
        String token = next.getIntent().getStringExtra("TOKEN");
        assertEquals(true, backend.state().object("tmpTokens").has(token));
    }

    @Test
    public void aResidentTheBackendNoLongerKnowsStartsOverFromTheOnboarding() {
        // The phone is registered locally, but the backend has no such resident.
        LocalRepository.getInstance().setRegistered("79009999999", "some-token");
        assertEquals(OnBoardingActivity.class.getName(), route());
    }
}
