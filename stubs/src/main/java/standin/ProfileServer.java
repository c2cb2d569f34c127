/*
 * Stand-in for the player-profile web service, written for ChatBotPlus's tests and tries; not the
 * real service. On loopback, POST /profiles/minecraft takes a JSON array of names and answers a JSON
 * array of {"id", "name"} for each valid name (3 to 16 letters, digits or _), the id being the UUID
 * an offline-mode server gives that name, without dashes. Run: java -cp <jar> standin.ProfileServer [port]
 */
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ProfileServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Profiles at http://localhost:" + server.getAddress().getPort() + "/profiles/minecraft");
    }

    /**
     * @param port 0 for any free port
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/profiles/minecraft", ProfileServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        JsonArray profiles = new JsonArray();
        int status = 200;
        try {
            for (JsonElement name : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (name.getAsString().matches("\\w{3,16}")) {
                    JsonObject profile = new JsonObject();
                    profile.addProperty("id", UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.getAsString()).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                    profile.addProperty("name", name.getAsString());
                    profiles.add(profile);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] body = (status == 200 ? profiles.toString() : "{\"error\":\"expected a JSON array of names\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
