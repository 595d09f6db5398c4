// Stand-in for the Bugfender SDK's HTTP networking (the SDK is not served here). It posts JSON to a
// log intake: bugfenderSession (registers a session, answers {"sendingId": n}), bugfenderEvent and
// bugfenderLogs (a batch of log items of a session). An intake that cannot be reached gives an
// OfflineException, an error answer a NetworkException; after cancel() every call throws a
// CancelledException.
package com.bugfender.sdk.internal.core.networking;

import com.bugfender.sdk.internal.core.model.e_2;
import com.bugfender.sdk.internal.core.model.g_2;
import com.bugfender.sdk.internal.core.model.h_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cancellation.CancelledException;
import network.NetworkException;
import network.OfflineException;

public class a_2 {
    private static final Gson GSON = new Gson();

    private final String baseUrl;
    private final String appKey;
    private volatile boolean cancelled;

    /** baseUrl ends with "/", e.g. http://127.0.0.1:8280/. */
    public a_2(String baseUrl, String appKey) {
        this.baseUrl = baseUrl;
        this.appKey = appKey;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Registers the session with the intake and returns its sending id. */
    public long a(h_2 session) throws NetworkException {
        JsonObject body = new JsonObject();
        body.addProperty("appKey", appKey);
        body.addProperty("key", session.f());
        body.addProperty("start", session.m().getTime());
        JsonObject answer = GSON.fromJson(post("bugfenderSession", body), JsonObject.class);
        return answer.get("sendingId").getAsLong();
    }

    /** Sends an event of the session. */
    public void a(e_2 event, h_2 session) throws NetworkException {
        JsonObject body = GSON.toJsonTree(event).getAsJsonObject();
        body.addProperty("sessionKey", session.f());
        post("bugfenderEvent", body);
    }

    /** Sends a batch of log items of the session. */
    public void a(List<g_2> batch, h_2 session) throws NetworkException {
        JsonObject body = new JsonObject();
        body.addProperty("sendingId", session.k());
        body.add("items", GSON.toJsonTree(batch));
        post("bugfenderLogs", body);
    }

    private String post(String call, JsonObject body) throws NetworkException {
        if (cancelled) throw new CancelledException("Sending was cancelled");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + call).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400) throw new NetworkException("The log intake answered " + status + ": " + answer);
            return answer;
        } catch (ConnectException | UnknownHostException | NoRouteToHostException | SocketTimeoutException e) {
            throw new OfflineException("The log intake cannot be reached", e);
        } catch (IOException e) {
            throw new NetworkException("Sending to the log intake failed", e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
