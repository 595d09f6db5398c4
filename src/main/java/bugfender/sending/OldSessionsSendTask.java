/*
 * Sends stored sessions that have not been sent yet, one session at a time. A session 30 days or
 * older is deleted unsent. For each other session, its events, queued batches and stored logs are
 * loaded; if any is present, the events and batches go through the networking object and the
 * session's data is then deleted. The list of sessions comes from the constructor, or from
 * persistence.a() when that list is null or empty. Each session has its own try block, so a
 * failure moves on to the next session.
 */
package bugfender.sending;

import com.bugfender.sdk.internal.core.model.g_2;
import com.bugfender.sdk.internal.core.model.h_2;
import com.bugfender.sdk.internal.core.persistence.b_2;
import com.bugfender.sdk.internal.core.persistence.c_2;
import com.bugfender.sdk.internal.core.persistence.d_2;
import com.bugfender.sdk.internal.core.persistence.e_2;
import com.bugfender.sdk.internal.core.thread.operation.l_2;

import network.OfflineException;
import cancellation.CancelledException;
import listeners.SessionListener;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class OldSessionsSendTask implements Callable<l_2<Boolean>> {
    private final com.bugfender.sdk.internal.core.networking.a_2 networking;
    private final c_2 persistence;
    private final SessionListener listener;
    private final List<h_2> sessions;
    private final String appKey;

    /**
     * A task built here has a null listener, so stored logs are never handed out, though they are
     * still deleted with the session.
     */
    public OldSessionsSendTask(com.bugfender.sdk.internal.core.networking.a_2 httpClientNetworking, c_2 logStore, String appKey, List<h_2> sessions) {
        this.networking = httpClientNetworking;
        this.persistence = logStore;
        this.appKey = appKey;
        listener = null;
        this.sessions = sessions;
    }

    /**
     * A task built here has a null session list, so getSessionsToSend always reads the sessions
     * from persistence.a().
     */
    public OldSessionsSendTask(com.bugfender.sdk.internal.core.networking.a_2 httpClientNetworking, c_2 logStore, String appKey, SessionListener listener) {
        this.networking = httpClientNetworking;
        this.persistence = logStore;
        this.appKey = appKey;
        this.listener = listener;
        sessions = null;
    }

    @Override
    public l_2<Boolean> call() {
        try {
            // Retrieve the list of not-sent sessions
            List<h_2> logMetas = getSessionsToSend();
            //Send them ...
            int sent = 0;

            for (h_2 logMeta : logMetas) {
                try {

                    // The limit is inclusive: a session whose m() date is exactly 30 days back
                    // differs from now by 2,592,000,000 ms, which equals nDays, so it counts as
                    // old.
                    boolean thirtyDaysOld = isOlderThan(logMeta, 30);

                    if (thirtyDaysOld)
                        //Ignore this session and remove its data
                        this.persistence.d(logMeta.f());
                    else {
                        d_2<g_2> sessionsQueue = this.persistence.b(logMeta);
                        // sessionsQueue.a(1) takes one batch at a time; the loop below calls it
                        // again after each send until c() reports nothing left.
                        b_2<g_2> logSessions = sessionsQueue.a(1);
                        b_2<com.bugfender.sdk.internal.core.model.e_2> logEntries = loadEvents(logMeta);
                        b_2<String> logBatch = loadLogs(logMeta);

                        // c() is the presence check used throughout: the session is sent only when
                        // at least one of the three sources holds something.
                        if (logSessions.c() || logEntries.c() || logBatch.c()) {

                            // The sendingId must be in place before events are sent, because each
                            // entry copies logMeta.k() below; it is kept on logMeta and written to
                            // persistence before any data goes out.
                            if (logMeta.k() <= 0) {
                                // We need to get a sendingId for this session
                                long sendingId = this.networking.a(logMeta);
                                logMeta.a(sendingId);
                                // Store the sendingId
                                this.persistence.a(logMeta.f(), sendingId);
                            }

                            // Send events
                            if (logEntries.c()) {
                                for (com.bugfender.sdk.internal.core.model.e_2 entry : logEntries.a()) {
                                    entry.a(logMeta.k());
                                    entry.a(new com.bugfender.sdk.internal.core.model.a_2(this.appKey));
                                    this.networking.a(entry, logMeta);
                                }
                            }

                            // Send the session batches
                            while (logSessions.c()) {
                                // A batch's files are removed only after networking.a returns, so
                                // a send that throws leaves that batch in the queue for the catch
                                // below to handle.
                                this.networking.a(logSessions.a(), logMeta);
                                sessionsQueue.a(logSessions.b());
                                logSessions = sessionsQueue.a(1);
                            }

                            // Hand the stored logs to the listener
                            if (logBatch.c() && this.listener != null) {
                                // Logs reach the listener only when the task was built with the
                                // listener constructor; with the other constructor they are
                                // dropped with the session data.
                                this.listener.onSessionLogs(logMeta, logBatch.a());
                            }

                            // Remove all the stored data
                            this.persistence.d(logMeta.f());
                            // Mark as sent
                            sent++;
                        } else {
                            // Nothing stored for this session, so its data is deleted and it is
                            // not counted in sent.
                            this.persistence.d(logMeta.f());
                        }
                    }
                } catch (Exception e) {
                    com.bugfender.sdk.internal.helper.d_2.b("Bugfender-SDK", "There was a problem sending the old session " + logMeta.f());

                    // OfflineException and CancelledException leave the session's data in storage;
                    // any other failure deletes it, along with anything already sent.
                    if (!(e instanceof OfflineException) && !(e instanceof CancelledException))
                        this.persistence.d(logMeta.f());
                }
            }

            // Succeeds when there was nothing to send or at least one session was sent
            boolean allSent = logMetas.size() == 0 || sent > 0;

            // Example: with three sessions where two fail and one is sent, the result is true;
            // with three sessions that are all 30 days old, sent stays 0 and the result is false.
            return new l_2<>(allSent);
        } catch (Exception exception) {
            // Reached only by failures outside the per-session try, such as reading the session
            // list.
            return new l_2<>(false, exception);
        }
    }

    /**
     * A failure of type e_2 becomes an empty b_2, so a broken log store does not stop the events
     * and batches from being sent.
     */
    private b_2<String> loadLogs(h_2 logMeta) {
        b_2<String> logs;
        try {
            logs = this.persistence.a(logMeta).b();
        } catch (e_2 e) {
            logs = new b_2<>(Collections.emptyList(), Collections.emptyList());
        }
        return logs;
    }

    private static boolean isOlderThan(h_2 logMeta, int days) {
        long nDays = TimeUnit.DAYS.toMillis(days);
        Date now = new Date();
        Date sessionDate = logMeta.m();

        return now.getTime() - sessionDate.getTime() >= nDays;
    }

    /**
     * Same fallback as loadLogs: an e_2 failure yields an empty b_2 and the session is still
     * processed.
     */
    private b_2<com.bugfender.sdk.internal.core.model.e_2> loadEvents(h_2 logMeta) {
        b_2<com.bugfender.sdk.internal.core.model.e_2> events;
        try {
            events = this.persistence.d(logMeta).b();
        } catch (e_2 e) {
            events = new b_2<>(Collections.emptyList(), Collections.emptyList());
        }
        return events;
    }

    private List<h_2> getSessionsToSend() {
        List<h_2> logMetas;

        //Check if someone established the sessions to send yet
        if (sessions != null && sessions.size() > 0)
            logMetas = sessions;
        else
            //Get all the sessions that haven't been marked as sent yet
            logMetas = this.persistence.a();
        return logMetas;
    }
}
