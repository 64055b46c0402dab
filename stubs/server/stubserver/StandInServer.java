/*
 * Stand-in server. It replaces the backends the app talks to that can't be had here: the maker's ad
 * server (GET /ads?appKey=..., ApiInterface.getServerAdsUsingAppKey), the maker's speed-test server
 * (the URL list at getFullUrl() from the native-lib stand-in, then /download and /upload), and the
 * httpbin.org endpoints of the network test (https://httpbin.org/get and /stream-bytes/N over plain
 * HTTP/1.0 on port 80). Plain HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, whatever the Host
 * header. The host names reach it through the hosts file stubs/server/hosts
 * (-Djdk.net.hosts.file=stubs/server/hosts); HTTPS uses the PKCS12 key store in system property
 * stubserver.keystore (password "changeit"), made by the build with keytool for httpbin.org.
 * The ad data comes from stubs/server/ads.json and change-status.json (folder: stubserver.dir).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static volatile boolean changeStatus;

    private StandInServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 && args[0].equals("--change-status"));
        System.out.println("Stand-in server on 127.0.0.1:80 and :443" + (changeStatus ? " (change status)" : ""));
        Thread.currentThread().join();
    }

    /** Starts both servers; when they already run, only switches the change-status option. */
    public static synchronized void start(boolean withChangeStatus) {
        changeStatus = withChangeStatus;
        if (http != null) {
            return;
        }
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
            http.createContext("/ads", StandInServer::ads);
            http.createContext("/speedtest/list", StandInServer::speedTestList);
            http.createContext("/download", ex -> sendRandom(ex, Long.parseLong(param(ex, "size"))));
            // Sends exactly n bytes; httpbin caps /stream-bytes at 100 KiB, so a larger n here
            // gives more data than the real endpoint would.
            http.createContext("/stream-bytes/", ex -> sendRandom(ex,
                    Long.parseLong(ex.getRequestURI().getPath().substring("/stream-bytes/".length()))));
            http.createContext("/upload", StandInServer::upload);
            http.createContext("/ping", ex -> send(ex, 200, "text/plain", new byte[0]));
            http.createContext("/logo.png", StandInServer::logo);
            http.setExecutor(executor);

            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            // /get is served only over HTTPS here; httpbin answers it over plain HTTP too.
            https.createContext("/get", StandInServer::get);
            https.setExecutor(executor);
            http.start();
            https.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(
                System.getProperty("stubserver.keystore", "target/stubserver/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static JsonElement readData(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(System.getProperty("stubserver.dir", "stubs/server"), name));
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    /** AdDataResponse: the data file's ads for its app key; isError for any other key. */
    private static void ads(HttpExchange ex) throws IOException {
        JsonObject file = readData("ads.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        boolean known = file.get("appKey").getAsString().equals(param(ex, "appKey"));
        answer.addProperty("isError", !known);
        if (known) {
            answer.add("data", file.get("data"));
            answer.add("privacyUrl", file.get("privacyUrl"));
            if (changeStatus) {
                answer.add("ChangeStatus", readData("change-status.json"));
            }
        }
        sendJson(ex, answer);
    }

    /** SpeedTest: download and upload URLs pointing back at the host the list was asked from. */
    private static void speedTestList(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "speedtest.example.com" : host);
        JsonObject answer = new JsonObject();
        answer.add("download", GSON.toJsonTree(List.of(base + "/download?size=1048576", base + "/download?size=2097152")));
        answer.add("upload", GSON.toJsonTree(List.of(base + "/upload", base + "/upload")));
        answer.add("ping", GSON.toJsonTree(List.of(base + "/ping")));
        sendJson(ex, answer);
    }

    /** Reads the whole request body and answers its length. */
    private static void upload(HttpExchange ex) throws IOException {
        long total = 0;
        byte[] buf = new byte[65536];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buf)) != -1; ) {
                total += n;
            }
        }
        send(ex, 200, "text/plain", Long.toString(total).getBytes(StandardCharsets.US_ASCII));
    }

    /** httpbin's /get: the request's headers, with the trace id httpbin's front adds. */
    private static void get(HttpExchange ex) throws IOException {
        JsonObject headers = new JsonObject();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.addProperty(titleCase(h.getKey()), String.join(",", h.getValue()));
        }
        headers.addProperty("X-Amzn-Trace-Id", String.format("Root=1-%08x-%012x%012x",
                System.currentTimeMillis() / 1000, ThreadLocalRandom.current().nextLong(1L << 48),
                ThreadLocalRandom.current().nextLong(1L << 48)));
        // The answer has no "args" member, which httpbin's /get includes even when it is empty.
        JsonObject answer = new JsonObject();
        answer.add("headers", headers);
        // This is the loopback address here, where httpbin reports the client's address as its
        // front sees it.
        answer.addProperty("origin", ex.getRemoteAddress().getAddress().getHostAddress());
        answer.addProperty("url", "https://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
        sendJson(ex, answer);
    }

    private static void logo(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, (x - 24) * (x - 24) + (y - 24) * (y - 24) < 400 ? 0x2196F3 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** n random bytes with their length, then the connection closes (HTTP/1.0 readers read to the end). */
    private static void sendRandom(HttpExchange ex, long n) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, n == 0 ? -1 : n);
        byte[] buf = new byte[65536];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = n; left > 0; left -= buf.length) {
                ThreadLocalRandom.current().nextBytes(buf);
                out.write(buf, 0, (int) Math.min(left, buf.length));
            }
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** "User-agent" (as the JDK's Headers keep it) to "User-Agent" (as httpbin shows it). */
    private static String titleCase(String name) {
        StringBuilder out = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            out.append(i == 0 || name.charAt(i - 1) == '-' ? Character.toUpperCase(c) : Character.toLowerCase(c));
        }
        return out.toString();
    }
}
