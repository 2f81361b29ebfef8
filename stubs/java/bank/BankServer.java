/*
 * Stand-in for the bank's server, for runs and tests on this machine. It answers the app's two
 * requests from the data files beside it:
 *   GET /getBranches?language=..&latitude=..&longitude=..  the branches of branches.json, each with
 *       its distance in km from the given point, nearest first ("0", "0": no distance, file order);
 *   GET /getMenus  the menu of menus.json, only to a request that carries a session cookie.
 * Run: java bank.BankServer [port]; the app's setting bank.url then names http://127.0.0.1:port/.
 */
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BankServer {

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final HttpServer server;

    /**
     * Starts serving on the loopback address; port 0 takes a free port.
     */
    public BankServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getBranches", this::branches);
        server.createContext("/getMenus", this::menus);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void branches(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String latitude = query.get("latitude");
        String longitude = query.get("longitude");
        if (latitude == null || longitude == null) {
            send(exchange, 400, "{\"error\":\"latitude and longitude are required\"}");
            return;
        }
        List<JsonObject> branches = new ArrayList<>();
        for (JsonElement branch : read("branches.json").getAsJsonArray()) branches.add(branch.getAsJsonObject());
        if (!("0".equals(latitude) && "0".equals(longitude))) {
            double lat, lon;
            try {
                lat = Double.parseDouble(latitude);
                lon = Double.parseDouble(longitude);
            } catch (NumberFormatException e) {
                send(exchange, 400, "{\"error\":\"latitude and longitude must be numbers\"}");
                return;
            }
            for (JsonObject branch : branches) {
                double km = distanceKm(lat, lon, branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble());
                branch.addProperty("distance", String.format(Locale.ROOT, "%.1f", km));
            }
            branches.sort(Comparator.comparingDouble(branch -> branch.get("distance").getAsDouble()));
        }
        JsonArray array = new JsonArray();
        branches.forEach(array::add);
        JsonObject answer = new JsonObject();
        answer.add("branches", array);
        send(exchange, 200, answer.toString());
    }

    private void menus(HttpExchange exchange) throws IOException {
        if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
            send(exchange, 401, "{\"error\":\"no session\"}");
            return;
        }
        send(exchange, 200, read("menus.json").toString());
    }

    /**
     * Great-circle distance by the haversine formula.
     */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static JsonElement read(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(BankServer.class.getResourceAsStream(dataFile), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BankServer server = new BankServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in bank server at " + server.getBaseUrl() + " (bank.url); Ctrl-C stops it.");
    }
}
