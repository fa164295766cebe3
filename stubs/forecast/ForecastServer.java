// Stand-in for the forecast service (api.tameteo.nl cannot be reached here): a small HTTP server on
// 127.0.0.1 answering index.php?localidad=ID from forecast data it is given, in the JSON shape
// ForecastParser reads. Data lines: id;town;region;country;day;symbol;tempmax;rain;sunIn;sunOut;clouds
// (day 1..5, clouds in percent for the day's eight three-hour entries). An id without data gets
// status "1". Start: java -cp target/classes forecast.ForecastServer DATA_FILE PORT (0 = a free one).
package forecast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ForecastServer {
    private final Map<String, String> locations = new HashMap<>();
    private final Map<String, Map<String, String[]>> days = new HashMap<>();
    private final HttpServer server;

    private ForecastServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split(";");
            if (line.startsWith("#") || f.length < 11) {
                continue;
            }
            locations.put(f[0], f[1] + " [" + f[2] + ";" + f[3] + "]");
            days.computeIfAbsent(f[0], id -> new TreeMap<>()).put(f[4], f);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php", this::answer);
        server.start();
    }

    public static ForecastServer start(Path data, int port) throws IOException {
        return new ForecastServer(data, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        try {
            body = forecast(query.get("localidad")).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject forecast(String id) throws JSONException {
        JSONObject response = new JSONObject();
        if (!days.containsKey(id)) {
            return response.put("status", "1");
        }
        JSONObject dayList = new JSONObject();
        for (String[] f : days.get(id).values()) {
            JSONArray hours = new JSONArray();
            for (int hour = 1; hour < 24; hour += 3) {
                hours.put(new JSONObject()
                        .put("interval", String.format("%02d:00", hour))
                        .put("clouds", f[10] + "%")
                        .put("symbol_value", f[5]));
            }
            dayList.put(f[4], new JSONObject()
                    .put("symbol_value", f[5])
                    .put("tempmax", f[6])
                    .put("rain", f[7])
                    .put("sun", new JSONObject().put("in", f[8]).put("out", f[9]))
                    .put("hour", hours));
        }
        return response.put("status", "0").put("location", locations.get(id)).put("day", dayList);
    }

    public static void main(String[] args) throws IOException {
        ForecastServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Forecast stand-in on http://127.0.0.1:" + server.port());
    }
}
