package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server on this machine that
 * keeps its data in memory (a Store seeded from stubs/server/seed.json) and answers every endpoint
 * from that data and what the app sent. The app posts to /api/&lt;name&gt;, name being the ApiUrl
 * constant's name without URL_ in lower case; files are served under /media/&lt;name&gt;.
 */
public class StubServer {

    /** One endpoint: computes the reply from the request and the store. */
    public interface Route {
        Reply handle(Request request, Store store) throws Exception;
    }

    /** A part of the API, registering its endpoints by name. */
    public interface Area {
        void register(StubServer server);
    }

    /** Every area of the API; a new area class is added here. */
    private static final Area[] AREAS = {
            new SignInRoutes(),
            new ProfileRoutes(),
            new HomeRoutes(),
            new SocialRoutes(),
            new AccountRoutes(),
            new MembershipRoutes(),
            new BillingStandIn(),
            new PeopleRoutes(),
            new MyProfileRoutes(),
            new BrowseRoutes(),
            new ChatRoutes(),
    };

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(Store store) {
        this.store = store;
    }

    /** Starts a server seeded from the file named by stub.server.seed (default stubs/server/seed.json). Port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(new Store());
        for (Area area : AREAS) {
            area.register(server);
        }
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/api/", server::api);
        server.http.createContext("/media/", server::media);
        try {
            server.store.load(System.getProperty("stub.server.seed", "stubs/server/seed.json"), "http://localhost:" + server.port());
        } catch (IOException | RuntimeException e) {
            server.http.stop(0);
            throw e;
        }
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint under its name, e.g. "get_user_profile". */
    public void route(String name, Route route) {
        if (routes.put(name, route) != null) {
            throw new IllegalStateException("Endpoint registered twice: " + name);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            Route route = routes.get(name);
            if (route == null) {
                reply = Reply.fail("Unknown endpoint: " + name).code(404);
            } else {
                Request request = Request.parse(exchange);
                synchronized (store) {
                    reply = route.handle(request, store);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("Server error: " + e).code(500);
        }
        if (reply.location() != null) {
            exchange.getResponseHeaders().set("Location", reply.location());
        }
        send(exchange, reply.code(), "application/json; charset=utf-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        byte[] bytes;
        synchronized (store) {
            bytes = store.file(name);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Store.contentType(bytes), bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(System.getProperty("stub.server.port", "8089")));
        System.out.println("Stub server listening on http://localhost:" + server.port() + "/api/");
    }
}
