/*
 * Sends the queued batches for the session returned by persistence.b(), one batch at a time, and
 * removes each batch's files from the queue once its send returns. If logMeta.k() is zero or
 * negative, a sendingId is obtained and stored first; if that throws a NetworkException, nothing
 * is sent. An optional extra g_2 from the constructor is added to the first batch only. A failure
 * ends the run with a false l_2 that carries the exception; offline and cancellation are not
 * passed to d_2.a.
 */
package bugfender.sending;

import com.bugfender.sdk.internal.core.model.g_2;
import com.bugfender.sdk.internal.core.model.h_2;
import com.bugfender.sdk.internal.core.networking.a_2;
import com.bugfender.sdk.internal.core.persistence.b_2;
import com.bugfender.sdk.internal.core.persistence.c_2;
import com.bugfender.sdk.internal.core.persistence.d_2;
import com.bugfender.sdk.internal.core.thread.operation.l_2;

import network.NetworkException;
import network.OfflineException;
import cancellation.CancelledException;

import java.io.File;
import java.util.concurrent.Callable;

public class SessionSendTask implements Callable<l_2<Boolean>> {
    private final c_2 persistence;
    private final a_2 networking;
    private final g_2 session;

    public SessionSendTask(c_2 logStore, a_2 httpClientNetworking) {
        this.persistence = logStore;
        this.networking = httpClientNetworking;
        this.session = null;
    }

    public SessionSendTask(c_2 logStore, a_2 httpClientNetworking, g_2 currentSession) {
        this.persistence = logStore;
        this.networking = httpClientNetworking;
        this.session = currentSession;
    }

    @Override
    public l_2<Boolean> call() {
        try {

            // First, make sure we have enough information to send the sessions
            h_2 logMeta = this.persistence.b();

            // The sendingId is saved to persistence before any batch goes out, so later runs skip
            // this step.
            if (logMeta.k() <= 0) {
                try {
                    long sendingId = this.networking.a(logMeta);
                    logMeta.a(sendingId);
                    this.persistence.c(sendingId);
                } catch (NetworkException e) {
                    if (!(e instanceof OfflineException)) {
                        com.bugfender.sdk.internal.helper.d_2.a(e);
                    }

                    return new l_2<>(false, e);
                }
            }

            //Now, send as much sessions as you can:
            d_2<g_2> sessionsQueue = this.persistence.d();

            boolean result = true;
            // Only the first batch can receive the extra session; later batches come straight from
            // the queue.
            b_2<g_2> batch = this.takeBatch(sessionsQueue);

            // The extra session, if any, goes into the first batch
            if (this.session != null)
                batch.a().add(this.session);

            // Nothing to send but stored files are left: remove them
            if (!batch.c() && batch.b().size() > 0) {

                // Files that reach this point are removed from the queue without sending, and the
                // run reports true.
                for (File file : batch.b())
                    sessionsQueue.a(file);

                return new l_2<>(true, null);
            }

            // Each iteration sends one batch and then takes the next, so a NetworkException
            // partway through leaves the batches not yet sent in the queue.
            while (batch.c()) {
                try {
                    this.networking.a(batch.a(), logMeta);
                    // result becomes false if any file removal reports false, but the loop still
                    // goes on sending.
                    result &= sessionsQueue.a(batch.b());
                    batch = this.takeBatch(sessionsQueue);

                } catch (NetworkException e) {
                    if (!(e instanceof OfflineException)) {
                        com.bugfender.sdk.internal.helper.d_2.a(e);
                    }

                    return new l_2<>(false, e);
                }
            }

            return new l_2<>(result);
        } catch (Throwable throwable) {
            //We don't want to report offline exceptions or the user pressed cancel
            if (!((throwable instanceof OfflineException) || (throwable instanceof CancelledException))) {
                com.bugfender.sdk.internal.helper.d_2.a(throwable);
            }

            return new l_2<>(false, throwable);
        }
    }

    private b_2<g_2> takeBatch(d_2<g_2> sessionsQueue) {
        // The batch size is fixed at 1, the same size OldSessionsSendTask uses.
        return sessionsQueue.b(1);
    }
}
