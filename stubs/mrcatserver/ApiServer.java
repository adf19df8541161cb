/*
 * Stand-in for the app's API server and the geoip lookup, which can't be had here: a small
 * working replacement on the JDK's HTTP server, on 127.0.0.1.
 *
 *   java -cp target/classes mrcatserver.ApiServer PORT REPORT_LOG [GEOIP_TABLE]
 *
 * The four POST paths of ApiService: config and server list answer BaseBean JSON built from the
 * app's shipped assets (read at start); the connection and revenue reports are appended to
 * REPORT_LOG as received and answer success. GET geoip and geoip/{ip} look the address (the
 * caller's own for geoip) up in GEOIP_TABLE (default: geoip.csv beside this file) and answer
 * LocationBean's JSON; an address in no range answers 404.
 */
package mrcatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {

    public static final Path DEFAULT_TABLE = Paths.get("stubs/mrcatserver/geoip.csv");
    private static final Path ASSETS = Paths.get("src/main/assets");

    private final HttpServer server;
    private final Path reportLog;
    private final List<String[]> table = new ArrayList<>();
    private final String config;
    private final String servers;

    public ApiServer(int port, Path reportLog, Path geoipTable) throws IOException {
        this.reportLog = reportLog;
        this.config = "{\"statusCode\":200,\"response\":" + Files.readString(ASSETS.resolve("config.json")) + "}";
        this.servers = "{\"statusCode\":200,\"response\":{\"servers\":" + Files.readString(ASSETS.resolve("vpslist.json")) + "}}";
        for (String line : Files.readAllLines(geoipTable)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                table.add(line.split(",", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/aDfg5r/SbvrDiUis/ogv", exchange -> answer(exchange, 200, config));
        server.createContext("/kHItNi/9xGrDiUis", exchange -> answer(exchange, 200, servers));
        server.createContext("/lN/i/XVLrDiUis", this::report);
        server.createContext("/m/q/8ok/uV7rDiUis/6aqm", this::report);
        server.createContext("/geoip", this::geoip);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void report(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            Files.writeString(reportLog, exchange.getRequestURI().getPath() + " " + body + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        answer(exchange, 200, "{\"statusCode\":200,\"response\":{}}");
    }

    private void geoip(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String ip = path.startsWith("/geoip/") ? path.substring("/geoip/".length())
                : exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] row = lookup(ip);
        if (row == null) {
            answer(exchange, 404, "{\"message\":\"address not found\"}");
            return;
        }
        answer(exchange, 200, String.format("{\"ip\":\"%s\",\"country\":\"%s\",\"region\":\"%s\",\"city\":\"%s\",\"latitude\":%s,\"longitude\":%s}",
                ip, row[1], row[2], row[3], row[4], row[5]));
    }

    /**
     * The table's row whose range (first column, a.b.c.d/bits) holds the IPv4 address, or null.
     */
    String[] lookup(String ip) {
        long address = toLong(ip);
        if (address < 0) {
            return null;
        }
        for (String[] row : table) {
            String[] range = row[0].split("/");
            int bits = Integer.parseInt(range[1]);
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if ((address & mask) == (toLong(range[0]) & mask)) {
                return row;
            }
        }
        return null;
    }

    private static long toLong(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return -1;
            }
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), Paths.get(args[1]),
                args.length > 2 ? Paths.get(args[2]) : DEFAULT_TABLE);
        System.out.println("ApiServer on http://127.0.0.1:" + server.port() + "/");
    }
}
