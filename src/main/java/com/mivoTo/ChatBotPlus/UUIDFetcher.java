package com.mivoTo.ChatBotPlus;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * Looks up a player's UUID by name at the player-profile service: the address in the system
 * property chatbot.profile.url, or the public one.
 */
public class UUIDFetcher {
    private static final String PROFILE_URL = "https://api.mojang.com/profiles/minecraft";

    /**
     * @return the UUID of that name, or null when the service knows no such player
     * @throws IOException when the service cannot be reached or refuses the request
     */
    public static UUID getUUIDOf(String name) throws IOException, InterruptedException {
        JsonArray names = new JsonArray();
        names.add(name);
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("chatbot.profile.url", PROFILE_URL)))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(names.toString()))
                .build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new IOException("Profile service answered " + response.statusCode() + " for " + name);
        }

        JsonArray profiles = JsonParser.parseString(response.body()).getAsJsonArray();
        if (profiles.size() == 0) {
            return null;
        }
        // The service gives the id as 32 hex digits, without the dashes UUID.fromString needs.
        String id = profiles.get(0).getAsJsonObject().get("id").getAsString();
        return UUID.fromString(id.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{12})", "$1-$2-$3-$4-$5"));
    }
}
