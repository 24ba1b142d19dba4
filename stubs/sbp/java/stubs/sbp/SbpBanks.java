/*
 * A stand-in for the SBP (faster payments system) bank directory the app lists banks from (tests and
 * local runs): a server on 127.0.0.1 that serves `GET /proxyapp/c2bmembers.json`, the banks that
 * take SBP payments with their app link scheme and Android package, in the directory's JSON shape,
 * and each bank's logo (a plain one-colour image) at `/logo/<schema>.png`.
 */
package stubs.sbp;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class SbpBanks {
    /** The directory: bank name, app link scheme, Android package, logo colour. */
    private static final Object[][] BANKS = {
            {"North Bank", "bank100000000001", "ru.example.northbank", 0x2E7D32},
            {"Harbour Bank", "bank100000000002", "ru.example.harbourbank", 0x1565C0},
            {"River Savings", "bank100000000003", "ru.example.riversavings", 0xC62828}};

    private final HttpServer server;

    private SbpBanks(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/proxyapp/c2bmembers.json", this::directory);
        server.createContext("/logo/", this::logo);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static SbpBanks start(int port) {
        try {
            return new SbpBanks(port);
        } catch (IOException e) {
            throw new IllegalStateException("SBP bank directory stand-in could not start", e);
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8082/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println("[sbp] listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8082).url());
    }

    private void directory(HttpExchange ex) throws IOException {
        List<Object> banks = new ArrayList<>();
        for (Object[] b : BANKS) {
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("bankName", b[0]);
            bank.put("logoURL", url() + "logo/" + b[1] + ".png");
            bank.put("schema", b[1]);
            bank.put("package_name", b[2]);
            banks.add(bank);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("version", "1.0");
        body.put("dictionary", banks);
        send(ex, "application/json; charset=utf-8", new Moshi.Builder().build().adapter(Object.class).toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void logo(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (Object[] b : BANKS) if (path.equals("/logo/" + b[1] + ".png")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, (Integer) b[3]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, "image/png", png.toByteArray());
            return;
        }
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
