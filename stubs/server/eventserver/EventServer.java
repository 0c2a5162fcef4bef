/*
 * A stand-in for the app's event server, which can't be had. It answers every endpoint of
 * src/main/java/com/ZALRIVIO/io/retrofit/APIs.java (POST, form-encoded, JSON replies
 * {"response": {"status": "...", "message": "...", ...}}) from its own data folder: seed files in
 * stubs/server/seed/ are copied there when missing, it is re-read on every request, and what the app
 * records (school scans, registration answers, staff check-ins) is written back to it. E-mailed
 * exports are written to the folder's outbox/ instead. Student QR codes are served as PNGs under
 * /barcode/<URN>.png. Nothing is canned: every reply is computed from the request and the data.
 */
package eventserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class EventServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store;
    private final Api api;

    private EventServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new Api(store);
    }

    /** Binds 127.0.0.1:port (0 = any free port) and serves from dataDir until stop(). */
    public static EventServer start(int port, File dataDir) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            Store store = new Store(dataDir);
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
            final EventServer server = new EventServer(http, store);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Args [port] [dataDir], defaults 8080 and target/stub-data. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "target/stub-data");
        EventServer server = start(port, dataDir);
        System.out.println("http://127.0.0.1:" + server.port() + "/event/index.php/mobile/");
        System.out.println("(event server stand-in; data folder " + server.store.dir + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/barcode/")) {
                barcode(ex, URLDecoder.decode(path.substring("/barcode/".length()), "UTF-8"));
                return;
            }
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            Map<String, Object> response;
            synchronized (this) {
                response = api.call(endpoint, params, host == null ? "127.0.0.1:" + port() : host);
            }
            if (response == null) reply(ex, 404, Api.status("0", "Unknown endpoint: " + endpoint));
            else reply(ex, 200, response);
        } catch (Exception e) {
            try {
                reply(ex, 500, Api.status("0", "Server error: " + e));
            } catch (IOException | RuntimeException ignored) {
                // the reply was already under way
            }
        } finally {
            ex.close();
        }
    }

    /** Serves the QR code of a known student's URN (name "<URN>.png"), else 404. */
    private void barcode(HttpExchange ex, String name) throws IOException, WriterException {
        String urn = null;
        if (name.endsWith(".png")) {
            synchronized (this) {
                urn = api.urn(name.substring(0, name.length() - 4));
            }
        }
        if (urn == null) {
            reply(ex, 404, Api.status("0", "No such barcode: " + name));
            return;
        }
        BitMatrix matrix = new QRCodeWriter().encode(urn, BarcodeFormat.QR_CODE, 250, 250);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, Map<String, Object> response) throws IOException {
        String json = GSON.toJson(Collections.singletonMap("response", response));
        send(ex, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
