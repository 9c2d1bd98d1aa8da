// A stand-in for the location service, for tests and tries on this machine: not the real server.
package tw.edu.cyrara.cc.stubs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the location service, not the real one: serves location-data.json. A keyword
 * matches by substring of the name (of the unit's place for /places/units), a type by its name.
 */
public class LocationStub {

    public static HttpServer start(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                LocationStub.class.getResourceAsStream("/location-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        serve(server, "/places", data.getAsJsonArray("places"), "name");
        serve(server, "/places/units", data.getAsJsonArray("units"), "place");
        serve(server, "/people", data.getAsJsonArray("people"), "name");
        serve(server, "/units", data.getAsJsonArray("units"), "name");
        serve(server, "/words", data.getAsJsonArray("words"), "word");
        server.start();
        return server;
    }

    private static void serve(HttpServer server, String path, JsonArray items, String keywordField) {
        server.createContext(path, exchange -> {
            String[] query = exchange.getRequestURI().getRawQuery().split("=", 2);
            String value = URLDecoder.decode(query[1], StandardCharsets.UTF_8);
            boolean byType = query[0].equals("type");
            JsonArray matches = new JsonArray();
            for (JsonElement item : items) {
                String text = item.getAsJsonObject().get(byType ? "type" : keywordField).getAsString();
                if (byType ? text.equals(value) : text.contains(value)) {
                    matches.add(item);
                }
            }
            byte[] body = matches.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /**
     * Argument: port (8083).
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8083);
        System.out.println("location stand-in on http://localhost:" + server.getAddress().getPort());
    }
}
