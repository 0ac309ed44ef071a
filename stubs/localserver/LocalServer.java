package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers that the code talks to (the EvlaZo ad server, the app's own ad and
 * config server, the Solrivia credentials, bid and log endpoints): one small HTTP server on
 * 127.0.0.1 that answers each request with the data file at the same path under
 * stubs/localserver/data (the path as it is, or with ".json" added), whatever the method, and 404
 * where there is none. It keeps the requests it got, so that a caller can see what was sent, and a
 * caller may set the status and body of one path to try an error path. The code reaches it through
 * the setting that it already reads for its server (a stored host, a base URL), given url().
 * A path ending in "/" is served from the "index.json" in that folder, and "{{server}}" in a
 * served .json file stands for url(), so that data files can name the server's own addresses.
 */
public final class LocalServer {
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }
    }

    private static LocalServer instance;

    private final HttpServer server;
    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> answers = Collections.synchronizedMap(new HashMap<>());

    private LocalServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per process; the data folder is the system property localserver.data, else stubs/localserver/data. */
    public static synchronized LocalServer start() {
        if (instance == null) {
            try {
                instance = new LocalServer(new File(System.getProperty("localserver.data", "stubs/localserver/data")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The base URL, "http://127.0.0.1:port", without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path starts with the given one. */
    public List<Request> requests(String pathPrefix) {
        List<Request> list = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.startsWith(pathPrefix)) {
                list.add(request);
            }
        }
        return list;
    }

    /** Answers the path with this status and body instead of its data file, until reset(). */
    public void answer(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
    }

    /** Forgets the requests and the answers set by answer(). */
    public void reset() {
        requests.clear();
        answers.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body,
                new HashMap<>(exchange.getRequestHeaders())));
        int status = 404;
        byte[] out = new byte[0];
        Object[] answer = answers.get(path);
        if (answer != null) {
            status = (Integer) answer[0];
            out = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        } else {
            File file = fileFor(path);
            if (file != null) {
                status = 200;
                out = Files.readAllBytes(file.toPath());
                String name = file.getName();
                if (name.endsWith(".json")) {
                    out = new String(out, StandardCharsets.UTF_8).replace("{{server}}", url()).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                        : name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                        : name.endsWith(".xml") ? "application/xml" : "application/octet-stream");
            }
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private File fileFor(String path) throws IOException {
        String root = dataDir.getCanonicalPath();
        for (String candidate : new String[]{path, path + ".json", path + "index.json"}) {
            File file = new File(dataDir, candidate);
            if (file.isFile() && file.getCanonicalPath().startsWith(root)) {
                return file;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
