// A stand-in for the OpenID provider, for tests and tries on this machine: not the real server.
package tw.edu.cyrara.cc.stubs;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the OpenID provider, not a real sign-in service: checkid_setup signs in the one user
 * it was started with at once, and check_authentication answers is_valid:true only for the sig,
 * identity and student id it issued together.
 */
public class OpenIDStub {

    public static HttpServer start(int port, String studentId) throws IOException {
        Map<String, List<String>> issued = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/openid", exchange -> {
            Map<String, String[]> request = parameters(exchange.getRequestURI().getRawQuery());
            if ("checkid_setup".equals(request.get("openid.mode")[0])) {
                String identity = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/openid/id/" + studentId;
                String sig = UUID.randomUUID().toString();
                issued.put(sig, List.of(identity, studentId));
                exchange.getResponseHeaders().set("Location", request.get("openid.return_to")[0]
                        + "?openid.mode=id_res&openid.identity=" + URLEncoder.encode(identity, StandardCharsets.UTF_8)
                        + "&openid.ext1.value.student_id=" + URLEncoder.encode(studentId, StandardCharsets.UTF_8)
                        + "&openid.sig=" + sig);
                exchange.sendResponseHeaders(302, -1);
            } else {
                boolean valid = List.of(request.get("openid.identity")[0], request.get("openid.ext1.value.student_id")[0])
                        .equals(issued.get(request.get("openid.sig")[0]));
                byte[] body = ("is_valid:" + valid + "\n").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * What a browser and a servlet container do for a web application: requests the sign-in URL,
     * and turns the query of the address it is sent back to into the parameter map.
     */
    public static Map<String, String[]> signIn(String authenticationURL) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(authenticationURL).openConnection();
        con.setInstanceFollowRedirects(false);
        return parameters(new URL(con.getHeaderField("Location")).getQuery());
    }

    private static Map<String, String[]> parameters(String query) {
        Map<String, String[]> parameters = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            parameters.put(nameValue[0], new String[] { URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) });
        }
        return parameters;
    }

    /**
     * Arguments: port (8082) and the signed-in user's student id (104502001).
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082, args.length > 1 ? args[1] : "104502001");
        System.out.println("OpenID stand-in on http://localhost:" + server.getAddress().getPort() + "/openid");
    }
}
