/*
 * Stand-in for the HazeNews web service (haze_view.php), which can't be had here. JDK only: it
 * reads sensor readings from a file (stationID,stationName,datetime,AQI,PM2.5 per line), groups
 * each station's readings by hour and answers the hourly averages as the app asks for them.
 * Run: java stubs/server/HazeServer.java <port> <readings file>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class HazeServer {

    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, String> stationNames = new LinkedHashMap<>();
    /** Per station, per hour: the sums of AQI and PM2.5 and the number of readings. */
    private final Map<String, TreeMap<LocalDateTime, double[]>> hours = new HashMap<>();
    private final HttpServer server;

    public HazeServer(int port, String readingsFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(readingsFile), StandardCharsets.UTF_8)) {
            String[] field = line.split(",");
            if (field.length != 5 || field[0].equals("stationID")) {
                continue;
            }
            stationNames.put(field[0], field[1]);
            LocalDateTime hour = LocalDateTime.parse(field[2], DATETIME).withMinute(0).withSecond(0);
            double[] sums = hours.computeIfAbsent(field[0], id -> new TreeMap<>())
                    .computeIfAbsent(hour, h -> new double[3]);
            sums[0] += Double.parseDouble(field[3]);
            sums[1] += Double.parseDouble(field[4]);
            sums[2]++;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/haze_view.php", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Map<String, String> query) {
        String method = query.getOrDefault("method", "");
        if (method.equals("1")) {
            StringBuilder stations = new StringBuilder();
            for (Map.Entry<String, String> station : stationNames.entrySet()) {
                stations.append(stations.length() == 0 ? "" : ",")
                        .append("{\"stationID\":").append(quote(station.getKey()))
                        .append(",\"stationName\":").append(quote(station.getValue())).append("}");
            }
            return "{\"status\":\"success\",\"stations\":[" + stations + "]}";
        }
        TreeMap<LocalDateTime, double[]> station = hours.get(query.getOrDefault("stationID", ""));
        if (method.equals("3")) {
            return station == null ? "{\"status\":\"failed\"}"
                    : "{\"status\":\"success\",\"data\":" + reading(station.lastEntry()) + "}";
        }
        if (method.equals("2")) {
            if (station == null) {
                return "{\"status\":\"failed\",\"hourlyInfo\":[],\"currentReading\":{\"status\":\"failed\"}}";
            }
            int hourBefore = Integer.parseInt(query.getOrDefault("hourBefore", "24"));
            StringBuilder hourly = new StringBuilder();
            for (Map.Entry<LocalDateTime, double[]> hour
                    : station.tailMap(station.lastKey().minusHours(hourBefore), false).entrySet()) {
                hourly.append(hourly.length() == 0 ? "" : ",").append(reading(hour));
            }
            return "{\"status\":\"success\",\"hourlyInfo\":[" + hourly + "],\"currentReading\":"
                    + "{\"status\":\"success\",\"data\":" + reading(station.lastEntry()) + "}}";
        }
        return "{\"status\":\"failed\"}";
    }

    private static String reading(Map.Entry<LocalDateTime, double[]> hour) {
        double[] sums = hour.getValue();
        return "{\"datetime\":\"" + hour.getKey().format(DATETIME) + "\",\"averageAQI\":" + average(sums[0], sums[2])
                + ",\"averagePM25\":" + average(sums[1], sums[2]) + "}";
    }

    private static double average(double sum, double count) {
        return Math.round(sum / count * 100) / 100.0;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        new HazeServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("HazeServer listening on http://127.0.0.1:" + args[0] + "/");
    }
}
