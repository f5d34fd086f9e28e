package bankserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the bank's server: a small working replacement that the app talks to through
 * api.ServerConfig.BASE_URL. The JDK's HTTP server on 127.0.0.1 only, JSON through Gson, state in
 * memory (BankState). Every reply is computed from the request and the state.
 *
 * Routing: an endpoint group is one class with a static register(BankServer) that adds its routes
 * with get(path, handler) / post(path, handler); registerGroups() below names every group. Paths
 * are those of the app's Retrofit interfaces (network/api), without a leading "/".
 *
 * Envelope: HTTP 200 with "code" 0 and the model's fields on success; a business failure is HTTP
 * 200 with a non-zero "code" and a "message"; a missing or unknown token is HTTP 401. Every JSON
 * object reply carries "code" and "message".
 *
 * Tests: {@code BankServer s = new BankServer(); s.start(0); ... s.getPort(); s.state() ...
 * s.stop();}. Alone: {@code java -cp ... bankserver.BankServer [port]} (port also from the system
 * property wallet.server.port; default 8089).
 */
public class BankServer {

    /** One endpoint: computes the reply (usually a JsonObject) from the request and the state. */
    @FunctionalInterface
    public interface Handler {
        JsonElement handle(ApiRequest request);
    }

    /** A page or file (HTML, PDF, image) for the app's web views and downloads. */
    public static final class Page {
        final String contentType;
        final byte[] body;

        public Page(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Serves every GET under a path prefix (the rest of the path is the page's name). */
    @FunctionalInterface
    public interface PageHandler {
        Page handle(ApiRequest request, String name);
    }

    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final BankState state;
    /** path -> (method -> handler) */
    private final Map<String, Map<String, Handler>> routes = new LinkedHashMap<>();
    /** path prefix -> page handler (GET) */
    private final Map<String, PageHandler> pages = new LinkedHashMap<>();
    /** "METHOD path" -> handler of a reply that is not JSON (a document's bytes) */
    private final Map<String, PageHandler> fileRoutes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean logRequests = false;

    public BankServer() {
        this(new BankState());
    }

    public BankServer(BankState state) {
        this.state = state;
        registerGroups();
    }

    /** Every endpoint group; a new group is one more line here. */
    private void registerGroups() {
        DevEndpoints.register(this);
        AuthEndpoints.register(this);
        PasswordResetEndpoints.register(this);
        DeviceEndpoints.register(this);
        OtpEndpoints.register(this);
        PagesEndpoints.register(this);
        SettingsEndpoints.register(this);
        HistoryEndpoints.register(this);
        DisputeEndpoints.register(this);
        ProfileEndpoints.register(this);
        DocumentEndpoints.register(this);
        BillsEndpoints.register(this);
        AdaEndpoints.register(this);
        CashEndpoints.register(this);
        LoadEndpoints.register(this);
        LoanEndpoints.register(this);
        StudentQrEndpoints.register(this);
        TransferEndpoints.register(this);
        AbroadEndpoints.register(this);
        AlipayEndpoints.register(this);
        CardEndpoints.register(this);
        SignUpEndpoints.register(this);
    }

    public BankState state() {
        return state;
    }

    // ------------------------------------------------------------------ routing

    public synchronized void route(String method, String path, Handler handler) {
        String p = normalize(path);
        Map<String, Handler> byMethod = routes.computeIfAbsent(p, k -> new LinkedHashMap<>());
        String m = method.toUpperCase(Locale.ROOT);
        if (byMethod.containsKey(m)) {
            throw new IllegalStateException("Route registered twice: " + m + " " + p);
        }
        byMethod.put(m, handler);
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    /** Serves GET prefix/<name> with the handler (web pages and files). */
    public synchronized void pages(String prefix, PageHandler handler) {
        pages.put(normalize(prefix) + "/", handler);
    }

    /** One path whose reply is a file, not JSON; the handler gets "" as the name. */
    public synchronized void file(String method, String path, PageHandler handler) {
        fileRoutes.put(method.toUpperCase(Locale.ROOT) + " " + normalize(path), handler);
    }

    private synchronized Map.Entry<String, PageHandler> pageFor(String method, String path) {
        PageHandler file = fileRoutes.get(method + " " + path);
        if (file != null) return Map.entry(path + "/", file);
        if (!"GET".equals(method) || routes.containsKey(path)) return null;
        for (Map.Entry<String, PageHandler> e : pages.entrySet()) {
            if ((path + "/").startsWith(e.getKey())) return e;
        }
        return null;
    }

    private static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts listening on 127.0.0.1; port 0 picks a free port (see getPort()). */
    public synchronized BankServer start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("Already started on port " + getPort());
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", this::dispatch);
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "bank-server-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        return this;
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("Not started");
        }
        return server.getAddress().getPort();
    }

    /** The base URL for api.ServerConfig.BASE_URL, e.g. "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Print one line per call on the console (on when started alone). */
    public void setLogRequests(boolean on) {
        this.logRequests = on;
    }

    // ------------------------------------------------------------------ dispatch

    private void dispatch(HttpExchange exchange) {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = normalize(exchange.getRequestURI().getPath());
        int status;
        JsonElement reply;
        try {
            Map<String, Handler> byMethod;
            synchronized (this) {
                byMethod = routes.get(path);
            }
            Map.Entry<String, PageHandler> page = pageFor(method, path);
            if (page != null) {
                String name = (path + "/").substring(page.getKey().length());
                Page found = page.getValue().handle(new ApiRequest(exchange, state, method, path),
                        name.endsWith("/") ? name.substring(0, name.length() - 1) : name);
                if (found != null) {
                    sendPage(exchange, found);
                    return;
                }
            }
            if (byMethod == null) {
                throw new ApiException(404, 404, "No such endpoint: /" + path);
            }
            Handler handler = byMethod.get(method);
            if (handler == null) {
                throw new ApiException(405, 405, "Method " + method + " is not allowed on /" + path);
            }
            reply = handler.handle(new ApiRequest(exchange, state, method, path));
            if (reply == null) {
                reply = Reply.ok("Success");
            }
            status = 200;
        } catch (ApiException e) {
            status = e.getHttpStatus();
            reply = Reply.fail(e.getCode(), e.getMessage());
        } catch (RuntimeException | Error e) {
            // An Error too: an exchange left without a reply keeps the app waiting for its timeout.
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(500, "The server could not process the request.");
        }
        if (reply.isJsonObject()) {
            JsonObject o = reply.getAsJsonObject();
            if (!o.has("code")) o.addProperty("code", 0);
            if (!o.has("message")) o.addProperty("message", "Success");
        }
        if (logRequests) {
            String code = reply.isJsonObject() ? " code " + reply.getAsJsonObject().get("code") : "";
            System.out.println(method + " /" + path + " -> " + status + code);
        }
        send(exchange, status, reply);
    }

    private static void send(HttpExchange exchange, int status, JsonElement reply) {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        try {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        } finally {
            exchange.close();
        }
    }

    private static void sendPage(HttpExchange exchange, Page page) {
        try {
            exchange.getResponseHeaders().set("Content-Type", page.contentType);
            exchange.sendResponseHeaders(200, page.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page.body);
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        } finally {
            exchange.close();
        }
    }

    /** Serializes a reply the way the server sends it (for tests and the outbox). */
    public static String toJson(JsonElement e) {
        return GSON.toJson(e);
    }

    // ------------------------------------------------------------------ alone

    /**
     * Starts the server alone. Port: first argument, else system property wallet.server.port, else
     * 8089. The system property wallet.seed.device sets the seed account's device id; a second
     * argument registers one more device id to the seed account.
     */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String p = args.length > 0 ? args[0] : System.getProperty("wallet.server.port");
        if (p != null && !p.trim().isEmpty()) {
            port = Integer.parseInt(p.trim());
        }
        BankServer server = new BankServer();
        if (args.length > 1) {
            server.state().registerDevice(BankState.SEED_EMAIL, args[1]);
        }
        server.setLogRequests(true);
        server.start(port);
        Account seed = server.state().seedAccount();
        System.out.println("Bank server stand-in listening on " + server.baseUrl());
        System.out.println("Seed account: " + seed.email + " / " + seed.mobileNo + ", password "
                + BankState.SEED_PASSWORD + ", devices " + seed.devices);
        System.out.println("Client secret: " + server.state().clientSecret());
        System.out.println("OTPs are printed here and listed at " + server.baseUrl() + "__outbox");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
