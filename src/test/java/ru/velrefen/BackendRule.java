package ru.velrefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.backend.Backend;
import ru.velrefen.backend.State;
import ru.velrefen.data.LocalRepository;

/**
 * Starts the stand-in backend (stubs/server) on a free port of this machine for each test, points
 * the app at it (system property backend.url) and stops it after the test.
 *
 * <pre>
 * &#64;Rule public BackendRule backend = new BackendRule();
 * backend.signIn();                                  // the seeded resident 1 is signed in
 * ... tap ...
 * BackendRule.waitUntil(() -> view.getText().length() > 0);
 * backend.state().list("requests")                   // what the server holds now
 * </pre>
 */
public class BackendRule extends ExternalResource {

    /** The token of the seeded resident 1 (seed/core.json "tokens"). */
    public static final String RESIDENT_TOKEN = "token-resident-1";
    public static final String RESIDENT_PHONE = "79001234567";

    private static final long TIMEOUT_MS = 10000;

    private Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        System.setProperty(RetrofitManager.BACKEND_URL_PROPERTY, backend.url());
    }

    @Override
    protected void after() {
        System.clearProperty(RetrofitManager.BACKEND_URL_PROPERTY);
        backend.stop();
    }

    public Backend backend() {
        return backend;
    }

    public State state() {
        return backend.state();
    }

    public String url() {
        return backend.url();
    }

    /** Signs the seeded resident 1 in, as a finished sign-in leaves it: phone, token and endpoint stored. */
    public void signIn() {
        LocalRepository.getInstance().setRegistered(RESIDENT_PHONE, RESIDENT_TOKEN);
        LocalRepository.getInstance().setEndpoint(backend.url());
    }

    /**
     * Runs the main looper (Robolectric's PAUSED mode) until the condition holds, so that answers
     * of the backend, delivered on the main thread, are handled. Fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met within " + TIMEOUT_MS + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
