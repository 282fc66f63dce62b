// Stand-in for the HERE weather REST service (not reachable here): a local HTTP server answering report.json from lat/lon,
// and the icons/N.png links it hands out with the project's weather placeholder image.
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class WeatherStandInServer {
    private static final String PLACES = "/com/here/sdk/search/places.tsv";
    /** The app's res/drawable/ic_weather.png, put beside this class by the build. */
    private static final String ICON = "ic_weather.png";

    private final HttpServer server;
    private final List<String> cities = new ArrayList<String>();
    private final List<double[]> positions = new ArrayList<double[]>();
    private volatile int failStatus;

    private WeatherStandInServer() throws IOException {
        loadPlaces();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static WeatherStandInServer start() throws IOException {
        WeatherStandInServer s = new WeatherStandInServer();
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on every request gets this HTTP status; 0 restores normal answers. */
    public void failWith(int status) {
        failStatus = status;
    }

    private void loadPlaces() throws IOException {
        InputStream in = WeatherStandInServer.class.getResourceAsStream(PLACES);
        if (in == null) {
            throw new IOException(PLACES + " is not on the class path");
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String[] header = reader.readLine().split("\t", -1);
            int cityCol = column(header, "city");
            int latCol = column(header, "latitude");
            int lonCol = column(header, "longitude");
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] cols = line.split("\t", -1);
                if (cols[cityCol].trim().isEmpty()) {
                    continue;
                }
                cities.add(cols[cityCol]);
                positions.add(new double[] {Double.parseDouble(cols[latCol]), Double.parseDouble(cols[lonCol])});
            }
        } finally {
            reader.close();
        }
    }

    private static int column(String[] header, String name) throws IOException {
        for (int i = 0; i < header.length; i++) {
            if (header[i].trim().equals(name)) {
                return i;
            }
        }
        throw new IOException(PLACES + " has no column " + name);
    }

    private String nearestCity(double lat, double lon) {
        String best = "";
        double bestDistance = Double.MAX_VALUE;
        double cosLat = Math.cos(Math.toRadians(lat));
        for (int i = 0; i < positions.size(); i++) {
            double dLat = positions.get(i)[0] - lat;
            double dLon = (positions.get(i)[1] - lon) * cosLat;
            double d = dLat * dLat + dLon * dLon;
            if (d < bestDistance) {
                bestDistance = d;
                best = cities.get(i);
            }
        }
        return best;
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = failStatus;
        if (status != 0) {
            send(exchange, status, "text/plain; charset=utf-8", "stand-in failure " + status);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if (path.matches("/icons/\\d+\\.png")) {
            // Every icon number gets the same placeholder image, unlike the HERE service, whose
            // icon links show a picture matching the weather.
            send(exchange, 200, "image/png", readIcon());
            return;
        }
        if (!"/report.json".equals(path)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("latitude"));
            lon = Double.parseDouble(query.get("longitude"));
        } catch (RuntimeException e) {
            lat = Double.NaN;
            lon = Double.NaN;
        }
        if (Double.isNaN(lat) || Double.isNaN(lon) || Double.isInfinite(lat) || Double.isInfinite(lon)) {
            send(exchange, 400, "text/plain; charset=utf-8", "latitude and longitude are required numbers");
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", report(lat, lon));
    }

    private String report(double lat, double lon) {
        String city = json(nearestCity(lat, lon));
        // Readings are computed from the coordinates alone by fixed formulas, so one point always
        // gets the same weather, unlike the live service, which reports observed conditions.
        double temperature = 28.0 - 0.5 * Math.abs(lat) + 2.0 * Math.sin(Math.toRadians(lon));
        int humidity = 40 + (int) Math.floor(Math.abs(lat * 7.0 + lon * 3.0)) % 50;
        double wind = 1.0 + Math.abs(lat + lon) % 9.0;
        double pressure = 1013.25 - 0.1 * Math.abs(lat);
        double dewPoint = temperature - (100 - humidity) / 5.0;
        String description;
        int icon;
        if (temperature < 0) {
            description = "Light snow.";
            icon = 5;
        } else if (humidity >= 80) {
            description = "Light rain.";
            icon = 4;
        } else if (humidity >= 60) {
            description = "Overcast.";
            icon = 3;
        } else if (humidity >= 45) {
            description = "Partly cloudy.";
            icon = 2;
        } else {
            description = "Sunny.";
            icon = 1;
        }
        // Sunrise and sunset move only with latitude and ignore the date and longitude, unlike
        // real astronomy data.
        int offset = (int) Math.round(Math.abs(lat) * 1.5);
        String sunrise = clock(6 * 60 + offset);
        String sunset = clock(18 * 60 - offset);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000Z", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = utc.format(new Date());
        // Country is always Germany, timezone always 1 and distance always 0.0 whatever the
        // coordinates, whereas the live service fills these in for the location it finds.
        return String.format(Locale.US,
                "{\"observations\":{\"location\":[{\"city\":\"%1$s\",\"country\":\"Germany\",\"latitude\":%2$s,"
                        + "\"longitude\":%3$s,\"distance\":0.0,\"timezone\":1,\"state\":\"%1$s\",\"observation\":[{"
                        + "\"windSpeed\":\"%4$.2f\",\"humidity\":\"%5$d\",\"barometerPressure\":\"%6$.2f\","
                        + "\"temperature\":\"%7$.2f\",\"lowTemperature\":\"%8$.2f\",\"highTemperature\":\"%9$.2f\","
                        + "\"description\":\"%10$s\",\"dewPoint\":\"%11$.2f\",\"utcTime\":\"%12$s\","
                        + "\"iconLink\":\"%13$sicons/%14$d.png\",\"city\":\"%1$s\"}]}]},"
                        + "\"astronomy\":{\"astronomy\":[{\"sunrise\":\"%15$s\",\"sunset\":\"%16$s\",\"city\":\"%1$s\","
                        + "\"latitude\":%2$s,\"longitude\":%3$s,\"utcTime\":\"%12$s\"}]},"
                        + "\"feedCreation\":\"%12$s\",\"metric\":true}",
                city, Double.toString(lat), Double.toString(lon), wind, humidity, pressure, temperature,
                temperature - 4.0, temperature + 3.0, description, dewPoint, now, baseUrl(), icon, sunrise, sunset);
    }

    private static String clock(int minutes) {
        int hour = minutes / 60;
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%d:%02d%s", hour12, minutes % 60, hour < 12 ? "AM" : "PM");
    }

    private static String json(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!query.containsKey(key)) {
                query.put(key, value);
            }
        }
        return query;
    }

    private static byte[] readIcon() throws IOException {
        InputStream in = WeatherStandInServer.class.getResourceAsStream(ICON);
        if (in == null) {
            throw new IOException(ICON + " is not on the class path");
        }
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
