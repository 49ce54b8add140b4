/*
 * Stand-in for the app's back-end (EngineerApi) and the vendor catalog, which cannot be had
 * here: a small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver) that answers every call
 * the app makes from an in-memory store seeded from stubs/data/seed.json.
 *   POST /wecare/api/EngineerApi/<call>  the back-end calls (form or multipart posts)
 *   POST /catalog/home_page              the vendor catalog's model list
 *   GET  /<stored path>                  stored pictures, e.g. /uploads/x.png, which the app
 *                                        reaches as BASE_URL + "../../" + path
 * Start: java -cp <classes>:<gson jar> standin.StandInServer [port] [seed.json]
 * (defaults 18089 and stubs/data/seed.json, or the system properties standin.port and
 * standin.seed). In a test: StandInServer.start(port, seedFile) ... server.stop().
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int DEFAULT_PORT = 18089;
    public static final String DEFAULT_SEED = "stubs/data/seed.json";

    private static final String API_PREFIX = "/wecare/api/EngineerApi/";
    private static final String CATALOG_PREFIX = "/catalog/";

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Store store;

    private StandInServer(int port, File seed) throws IOException {
        store = new Store(seed);
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        httpServer.setExecutor(executor);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Loads the seed and starts listening on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port, File seed) throws IOException {
        StandInServer server = new StandInServer(port, seed);
        server.httpServer.start();
        return server;
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** Stops listening and removes the files uploaded while it ran. */
    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
        store.deleteUploads();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("standin.port", String.valueOf(DEFAULT_PORT)));
        String seed = System.getProperty("standin.seed", DEFAULT_SEED);
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        if (args.length > 1) {
            seed = args[1];
        }
        final StandInServer server = start(port, new File(seed));
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort()
                + "/ (seed " + new File(seed).getAbsolutePath() + ")");
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The app asks for pictures at BASE_URL + "../../" + path, which arrives unresolved.
        String path = URI.create(exchange.getRequestURI().getRawPath()).normalize().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && path.startsWith(API_PREFIX)) {
            FormRequest request = readForm(exchange);
            JsonObject reply = store.engineerApi(path.substring(API_PREFIX.length()), request, hostOf(exchange));
            sendJson(exchange, reply);
        } else if ("POST".equals(method) && path.equals(CATALOG_PREFIX + "home_page")) {
            readForm(exchange);
            sendJson(exchange, store.catalogHomePage(hostOf(exchange)));
        } else if ("GET".equals(method)) {
            File file = store.storedFile(path.startsWith("/") ? path.substring(1) : path);
            if (file == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentTypeOf(file.getName()), Files.readAllBytes(file.toPath()));
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static FormRequest readForm(HttpExchange exchange) throws IOException {
        return new FormRequest(exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestHeaders().getFirst("Authorization"),
                exchange.getRequestBody());
    }

    /** "http://host:port/" as the client addressed this server, for absolute picture links. */
    private String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + getPort();
        }
        return "http://" + host + "/";
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentTypeOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
