/*
 * Tests that calls made through RetrofitManager's API service reach the backend and that
 * RetrofitCallback hands back results on the main thread. getUser enqueues one user call, whose
 * callbacks store the body or the error together with the thread they ran on. The tests wait until
 * either result is set and then assert on all three fields.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.models.user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Written from the callbacks and read by the waiting test. Each test starts with all three
     * empty, since JUnit makes a fresh instance per test.
     */
    private final AtomicReference<UserInfo> loaded = new AtomicReference<>();
    private final AtomicReference<ModelError> failed = new AtomicReference<>();
    private final AtomicReference<Thread> callbackThread = new AtomicReference<>();

    private void getUser() {
        RetrofitManager.getAPIService().getUser().enqueue(new RetrofitCallback<UserInfo>() {
            @Override
            public void onSuccess(Call<UserInfo> call, Response<UserInfo> response) {
                callbackThread.set(Thread.currentThread());
                loaded.set(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                callbackThread.set(Thread.currentThread());
                failed.set(responseError);
            }
        });
    }

    @Test
    public void aSignedInResidentGetsThemselvesFromTheBackendOnTheMainThread() {
        backend.signIn();

        getUser();
        // Either outcome ends the wait, so the asserts below show which one came.
        BackendRule.waitUntil(() -> loaded.get() != null || failed.get() != null);

        assertNull(failed.get());
        assertEquals("Anna", loaded.get().getUser().getFirstName());
        assertEquals(1L, loaded.get().getUser().getId());
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
    }

    @Test
    public void aCallWithoutTokenEndsInAnErrorWithTheServersCodeAndMessage() {
        // No sign-in here, so the backend refuses the call with 401.
        getUser();
        BackendRule.waitUntil(() -> loaded.get() != null || failed.get() != null);

        assertNull(loaded.get());
        assertEquals(401, failed.get().getCode());
        assertEquals("Not authorized", failed.get().getErrorMessage());
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
    }
}
