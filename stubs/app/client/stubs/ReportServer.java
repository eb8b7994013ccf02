package app.client.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the report servers (behaviour counter, click collector, request log), which
 * can't be had here. It listens on 127.0.0.1 on a free port; point Java's standard
 * http.proxyHost / http.proxyPort at it and the code's fixed host names reach it. It records
 * each request's Host, path and decoded form fields, and answers with how many reports that
 * path has had so far.
 */
public class ReportServer {

    public static class Report {
        public final String host;
        public final String path;
        public final Map<String, String> fields;

        Report(String host, String path, Map<String, String> fields) {
            this.host = host;
            this.path = path;
            this.fields = fields;
        }
    }

    private final HttpServer server;
    private final BlockingQueue<Report> reports = new LinkedBlockingQueue<>();
    private final Map<String, Integer> countsByPath = new HashMap<>();

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The next report received, waiting up to ten seconds; null if none came. */
    public Report next() throws InterruptedException {
        return reports.poll(10, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int count;
        synchronized (countsByPath) {
            count = countsByPath.merge(path, 1, Integer::sum);
        }
        reports.add(new Report(exchange.getRequestHeaders().getFirst("Host"), path, fields));
        byte[] answer = ("{\"path\":\"" + path + "\",\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
