/*
 * Runs the log sending tasks PendingCheckTask, SessionSendTask and OldSessionsSendTask against a
 * local Backend, then checks what its "logSessions" list records and what the store still holds.
 * Before each test, setUp builds a fresh Backend on a free port, a store on a new temporary folder
 * and a networking object aimed at that Backend; tearDown stops the Backend. Each test first
 * creates sessions with store.newSession and queues items, then runs the tasks and reads back
 * intake() and the store.
 */
package bugfender.sending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bugfender.sdk.internal.core.model.e_2;
import com.bugfender.sdk.internal.core.model.g_2;
import com.bugfender.sdk.internal.core.model.h_2;
import com.bugfender.sdk.internal.core.networking.a_2;
import com.bugfender.sdk.internal.core.persistence.c_2;
import com.bugfender.sdk.internal.core.thread.operation.l_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cancellation.CancelledException;
import network.NetworkException;
import network.OfflineException;
import ru.velrefen.backend.Backend;

/**
 * The log sending tasks, run from their public calls against the log intake of the stand-in
 * backend, on the stand-in log store (a folder) and networking.
 */
public class LogSendingTest {

    /**
     * A new folder for each test, removed afterwards, so the "logs" folder handed to the store
     * starts empty every time.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private c_2 store;
    private a_2 networking;

    /**
     * Port 0 lets the system pick a free port; "app-key-1" is the key later expected back on sent
     * events.
     */
    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        store = new c_2(folder.newFolder("logs"));
        networking = new a_2(backend.url(), "app-key-1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Read anew on each call, so it reflects every send made so far.
     */
    private JsonArray intake() {
        return backend.state().list("logSessions");
    }

    private static g_2 item(String... lines) {
        return new g_2(Arrays.asList(lines));
    }

    /**
     * Counts back from the current time, e.g. daysAgo(2) is 48 hours before the call, to give a
     * session an age.
     */
    private static Date daysAgo(int days) {
        return new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days));
    }

    /**
     * Two items are queued, then sent with the extra item "now". The first batch holds the first
     * queued item and "now" at index 1, and the second batch holds the other queued item, so
     * PendingCheckTask turns from true to false.
     */
    @Test
    public void theCurrentSessionIsRegisteredAndItsQueueSentOneItemABatchWithTheExtraSessionInTheFirst() {
        store.newSession("current", new Date());
        store.d().put(item("started"));
        store.d().put(item("opened meters", "sent a reading"));
        assertTrue(new PendingCheckTask(store).call());

        l_2<Boolean> result = new SessionSendTask(store, networking, item("now")).call();

        assertTrue(result.getValue());
        assertNull(result.getError());
        assertEquals(1, intake().size());
        JsonObject session = intake().get(0).getAsJsonObject();
        assertEquals("current", session.get("key").getAsString());
        // The test expects the sending id the intake recorded to equal store.b().k() after the
        // send.
        assertEquals(session.get("sendingId").getAsLong(), store.b().k());
        JsonArray batches = session.getAsJsonArray("batches");
        assertEquals(2, batches.size());
        assertEquals(2, batches.get(0).getAsJsonArray().size());
        assertEquals("now", batches.get(0).getAsJsonArray().get(1).getAsJsonObject().getAsJsonArray("lines").get(0).getAsString());
        assertEquals(1, batches.get(1).getAsJsonArray().size());
        assertFalse(new PendingCheckTask(store).call());

        // A known sending id is not asked for again.
        store.d().put(item("later"));
        // The session key is the same, so the intake still counts one session; the check reads the
        // session object fetched before this send, so it passes only if that object shows the
        // third batch.
        assertTrue(new SessionSendTask(store, networking).call().getValue());
        assertEquals(1, intake().size());
        assertEquals(3, session.getAsJsonArray("batches").size());
    }

    /**
     * Each failure yields false with an error of its own kind, while the queued item "a" stays
     * pending and the intake stays empty.
     */
    @Test
    public void failuresEndTheSendingWithFalseAndKeepWhatWasNotSent() throws Exception {
        store.newSession("current", new Date());
        store.d().put(item("a"));
        int port;
        // Binding port 0 and closing the socket yields a port nothing listens on, so connecting
        // there fails as offline.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The count is read through a static call and may carry over from earlier tests, so the
        // checks compare against this baseline rather than zero.
        int reported = com.bugfender.sdk.internal.helper.d_2.reportedCount();

        // No intake at all: offline, not reported, the sending id still unknown.
        l_2<Boolean> offline = new SessionSendTask(store, new a_2("http://127.0.0.1:" + port + "/", "app-key-1")).call();
        assertFalse(offline.getValue());
        assertTrue(offline.getError() instanceof OfflineException);
        assertEquals(0, store.b().k());
        assertEquals(reported, com.bugfender.sdk.internal.helper.d_2.reportedCount());

        // An intake that answers with an error: reported.
        l_2<Boolean> refused = new SessionSendTask(store, new a_2(backend.url() + "nothing/", "app-key-1")).call();
        assertFalse(refused.getValue());
        assertTrue(refused.getError() instanceof NetworkException);
        assertEquals(reported + 1, com.bugfender.sdk.internal.helper.d_2.reportedCount());

        // Cancelled: not reported.
        a_2 cancelled = new a_2(backend.url(), "app-key-1");
        // cancel() comes before call(), and the test expects a CancelledException and no new
        // report.
        cancelled.cancel();
        l_2<Boolean> stopped = new SessionSendTask(store, cancelled).call();
        assertFalse(stopped.getValue());
        assertTrue(stopped.getError() instanceof CancelledException);
        assertEquals(reported + 1, com.bugfender.sdk.internal.helper.d_2.reportedCount());

        assertTrue(new PendingCheckTask(store).call());
        assertEquals(0, intake().size());
    }

    /**
     * The 2-day-old session is sent with its two batches and its event, and its log line goes to
     * the callback. The 31-day-old session is never sent, since the intake holds only "old".
     * Afterwards store.a() is expected to be empty while store.b() is still present.
     */
    @Test
    public void oldSessionsSendTheirEventsAndBatchesHandTheirLogsOverAndAreRemoved() {
        h_2 old = store.newSession("old", daysAgo(2));
        store.b(old).put(item("old 1"));
        store.b(old).put(item("old 2"));
        store.d(old).put(new e_2("Crash", "NullPointerException"));
        store.a(old).put("log line");
        h_2 expired = store.newSession("expired", daysAgo(31));
        store.b(expired).put(item("too old"));
        store.newSession("current", new Date());
        List<String> handedOver = new ArrayList<>();

        // The callback receives each session with its logs; here it only gathers the logs for the
        // comparison below.
        l_2<Boolean> result = new OldSessionsSendTask(networking, store, "app-key-1",
                (session, logs) -> handedOver.addAll(logs)).call();

        assertTrue(result.getValue());
        assertEquals(1, intake().size());
        JsonObject session = intake().get(0).getAsJsonObject();
        assertEquals("old", session.get("key").getAsString());
        assertEquals(2, session.getAsJsonArray("batches").size());
        JsonObject event = session.getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("Crash", event.get("title").getAsString());
        assertEquals("app-key-1", event.get("appKey").getAsString());
        assertEquals(session.get("sendingId").getAsLong(), event.get("sendingId").getAsLong());
        assertEquals(Arrays.asList("log line"), handedOver);
        assertTrue(store.a().isEmpty());
        assertNotNull(store.b());
    }

    /**
     * An old session with nothing queued gives false and is still removed; one that cannot reach
     * the intake is kept; sessions passed in explicitly are the ones sent.
     */
    @Test
    public void oldSessionsWithNothingToSendAreRemovedAndOfflineOnesKept() throws Exception {
        store.newSession("empty", daysAgo(1));
        store.newSession("current", new Date());
        // The cast picks the constructor taking a List<h_2>, since a bare null could also match
        // the one taking a callback.
        assertFalse(new OldSessionsSendTask(networking, store, "app-key-1", (List<h_2>) null).call().getValue());
        assertTrue(store.a().isEmpty());

        h_2 waiting = store.newSession("waiting", daysAgo(1));
        store.b(waiting).put(item("x"));
        store.newSession("current", new Date());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // This is aimed at a closed port, so the waiting session cannot be sent and store.a()
        // keeps its one entry.
        new OldSessionsSendTask(new a_2("http://127.0.0.1:" + port + "/", "app-key-1"), store, "app-key-1", (List<h_2>) null).call();
        assertEquals(1, store.a().size());

        // Given sessions are sent instead of the stored list.
        assertTrue(new OldSessionsSendTask(networking, store, "app-key-1", Arrays.asList(store.a().get(0))).call().getValue());
        assertEquals(1, intake().get(0).getAsJsonObject().getAsJsonArray("batches").size());
        assertTrue(store.a().isEmpty());
    }
}
