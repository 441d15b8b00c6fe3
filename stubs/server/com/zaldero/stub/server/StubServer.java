// Stand-in for the app's own backend (the Retrofit services under */api/), which cannot be had:
// a small HTTP server on the loopback address that keeps its data in memory (Store) and answers
// each call from the requests that came before it.
package com.zaldero.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The code BaseResponseBean carries on success; any other code is a failure. */
    public static final int SUCCESS = 200;
    /** System properties the app reads for its API base URL and its web page host. */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";
    public static final String WEB_HOST_PROPERTY = "app.webHost";

    private static StubServer sCurrent;

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store mStore = new Store();
    private final Router mRouter = new Router();
    private final HttpServer mServer;

    private StubServer(int port) throws IOException {
        // One handler class per part; each adds its routes here.
        AccountHandlers.register(mRouter, mStore);
        BaseHandlers.register(mRouter, mStore);
        PayHandlers.register(mRouter, mStore);
        ChatHandlers.register(mRouter, mStore);
        CommunityHandlers.register(mRouter, mStore);
        ProfileHandlers.register(mRouter, mStore);
        WalletHandlers.register(mRouter, mStore);
        ForumHandlers.register(mRouter, mStore);
        TeamHandlers.register(mRouter, mStore);
        EmployerHandlers.register(mRouter, mStore);
        WorkerHandlers.register(mRouter, mStore);
        OrderHandlers.register(mRouter, mStore);
        WebPages.register(mRouter);

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        // Daemon workers: after stop() nothing of the server keeps the JVM alive.
        mServer.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.start();
    }

    /**
     * Starts the server in this JVM (once; later calls return the running one) on a free port and
     * points the app at it through the app.baseUrl and app.webHost system properties.
     */
    public static synchronized StubServer start() throws IOException {
        return sCurrent != null ? sCurrent : start(0);
    }

    /** Starts a server on the given port (0: any free one) and points the app at it. */
    public static synchronized StubServer start(int port) throws IOException {
        sCurrent = new StubServer(port);
        System.setProperty(BASE_URL_PROPERTY, sCurrent.url());
        System.setProperty(WEB_HOST_PROPERTY, sCurrent.url());
        return sCurrent;
    }

    /** Port from the first argument or STUB_SERVER_PORT, else 8080. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getenv("STUB_SERVER_PORT");
        StubServer server = start(port == null || port.isEmpty() ? 8080 : Integer.parseInt(port));
        System.out.println("[stub-server] listening on " + server.url());
    }

    /** The SMS code last sent to the phone by the running server, or null. */
    public static synchronized String smsCode(String phone) {
        return sCurrent == null ? null : sCurrent.mStore.smsCode(phone);
    }

    /** Base URL, ending with "/". */
    public String url() {
        InetSocketAddress address = mServer.getAddress();
        InetAddress host = address.getAddress();
        String name = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
        return "http://" + name + ":" + address.getPort() + "/";
    }

    public Store store() {
        return mStore;
    }

    public synchronized void stop() {
        mServer.stop(0);
        synchronized (StubServer.class) {
            if (sCurrent == this) sCurrent = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Request request = new Request(exchange, mStore);
            Router.Match match = mRouter.find(request.method, request.path);
            if (match == null) throw new ApiException(404, 404, "no such endpoint: " + request.method + " " + request.path);
            request.pathVars = match.vars;
            // One lock over the store: handlers read and write it without further care.
            synchronized (mStore) {
                answer = match.handler.handle(request);
            }
            System.out.println("[stub-server] " + request.method + " " + request.path + " " + request.body + " -> ok");
        } catch (ApiException e) {
            System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + e.code + " " + e.getMessage());
            send(exchange, e.httpStatus, "application/json; charset=UTF-8", envelope(e.code, e.getMessage(), null));
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=UTF-8", envelope(500, String.valueOf(e), null));
            return;
        }
        if (answer instanceof WebPages.Page) {
            WebPages.Page page = (WebPages.Page) answer;
            send(exchange, 200, page.contentType, page.bytes);
        } else {
            send(exchange, 200, "application/json; charset=UTF-8", envelope(SUCCESS, "success", answer));
        }
    }

    /** BaseResponseBean: {"code": ..., "message": ..., "data": ...}. */
    private byte[] envelope(int code, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", mGson.toJsonTree(data));
        return mGson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
