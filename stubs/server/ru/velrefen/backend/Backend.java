package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend: a small HTTP server on this machine (127.0.0.1). It serves the instance
 * calls at /NAME and the router calls at /router/NAME, NAME being the name of the app's
 * APIMethods / RouterAPIMethods method. Its state (State) is seeded from stubs/server/seed/*.json
 * (the system property backend.seed may name another folder). Each area registers its calls in its
 * own XxxRoutes file.
 *
 * Start: Backend.start(port) (0 = a free port), url(), state(), stop(); or main [port].
 */
public class Backend {

    public static final int DEFAULT_PORT = 8280;

    private final Map<String, Handler> routes = new HashMap<>();
    private final State state;
    private HttpServer server;
    private ExecutorService executor;

    public Backend() throws IOException {
        this(Paths.get(System.getProperty("backend.seed", "stubs/server/seed")));
    }

    public Backend(Path seedFolder) throws IOException {
        state = new State(seedFolder);
        LoginRoutes.register(this);
        MainRoutes.register(this);
        PaymentRoutes.register(this);
        MeterRoutes.register(this);
        ServiceRoutes.register(this);
        AdvertRoutes.register(this);
        ProfileRoutes.register(this);
    }

    /** Starts a backend on the port (0 = any free port) of 127.0.0.1. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.listen(port);
        return backend;
    }

    /** Registers an instance call, served at /name. */
    public void route(String name, Handler handler) {
        if (routes.put("/" + name, handler) != null) throw new IllegalStateException("Call " + name + " registered twice");
    }

    /** Registers a router call, served at /router/name. */
    public void routerRoute(String name, Handler handler) {
        if (routes.put("/router/" + name, handler) != null) throw new IllegalStateException("Router call " + name + " registered twice");
    }

    public State state() {
        return state;
    }

    /** The address of this backend, e.g. http://127.0.0.1:8280/ (also the address of its instance). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        try {
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new ApiError(404, "Unknown call " + path);
            }
            // A test may make calls answer as a server that is down would (state "failingCalls": [names]).
            JsonArray failing = state.data().getAsJsonArray("failingCalls");
            if (failing != null && failing.contains(new JsonPrimitive(path.substring(path.lastIndexOf('/') + 1)))) {
                throw new ApiError(503, "Service unavailable");
            }
            // ... or answer with no body at all (state "emptyCalls": [names]).
            JsonArray empty = state.data().getAsJsonArray("emptyCalls");
            boolean answersEmpty = empty != null && empty.contains(new JsonPrimitive(path.substring(path.lastIndexOf('/') + 1)));
            ApiRequest request = new ApiRequest(this, path.substring(path.lastIndexOf('/') + 1), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            Object result;
            synchronized (state) {
                result = answersEmpty ? new Reply(204, contentType, new byte[0]) : handler.handle(request);
            }
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                contentType = reply.contentType;
                body = reply.body;
            } else {
                status = 200;
                body = result == null ? new byte[0] : Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            if (e.codes != null) {
                JsonArray errors = new JsonArray();
                for (String code : e.codes) {
                    JsonObject item = new JsonObject();
                    item.add("code", new JsonPrimitive(code));
                    errors.add(item);
                }
                error.add("errors", errors);
            }
            body = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.obj("message", "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Starts the backend on the port given (argument or system property backend.port, else 8280) and runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        Backend backend = start(port);
        System.out.println("Stand-in backend at " + backend.url());
    }
}
