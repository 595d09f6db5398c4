package ru.velrefen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.velrefen.app.screens.newregistration.onboarding.OnBoardingActivity;
import ru.velrefen.app.screens.newregistration.start.StartActivity;

/**
 * The start of the app as a phone does it: the stand-in backend runs, the launcher screen
 * (StartActivity) opens, and after the splash a new resident sees the onboarding. Prints what each
 * screen shows and writes target/start.png. Run: mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void startShowsTheSplashThenTheOnboardingOfANewResident() throws Exception {
        System.out.println("Stand-in backend at " + backend.url());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginScreens.print(start);
        LoginScreens.screenshot(start, "target/splash.png");

        LoginScreens.idleFor(1300);
        Activity next = LoginScreens.next(start);
        LoginScreens.print(next);
        LoginScreens.screenshot(next, "target/start.png");
        System.out.println("Screenshot: target/start.png");

        assertEquals(OnBoardingActivity.class, next.getClass());
    }
}
