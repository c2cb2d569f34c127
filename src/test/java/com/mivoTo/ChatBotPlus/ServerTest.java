package com.mivoTo.ChatBotPlus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.ProfileServer;

/**
 * Runs the stand-in server with ChatBot loaded from its classes folder and the profile stand-in
 * on loopback, and talks to it in console lines.
 */
abstract class ServerTest {
    private static HttpServer profiles;

    @TempDir
    File root;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Server server;

    @BeforeAll
    static void startProfiles() throws IOException {
        profiles = ProfileServer.start(0);
        System.setProperty("chatbot.profile.url", "http://localhost:" + profiles.getAddress().getPort() + "/profiles/minecraft");
    }

    @AfterAll
    static void stopProfiles() {
        profiles.stop(0);
    }

    /**
     * Starts the server; withOther also loads the test-only plug-in "Other".
     */
    void start(boolean withOther) throws Exception {
        PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);
        File chatBot = new File("target/classes");
        server = withOther ? new Server(root, out, chatBot, new File("target/test-classes/other")) : new Server(root, out, chatBot);
    }

    void stop() {
        server.stop();
        server = null;
    }

    @AfterEach
    void stopLeftOver() {
        if (server != null) {
            stop();
        }
    }

    /**
     * Types the console lines; returns what was received meanwhile, colour codes taken out.
     */
    String send(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return received();
    }

    /**
     * @return what was received since the last send, colour codes taken out
     */
    String received() {
        return output.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
    }

    File configFile() {
        return new File(root, "plugins/ChatBot/config.yml");
    }

    /**
     * Sets a value in the data folder's config.yml, copying the default file there first.
     */
    void configure(String path, Object value) throws IOException {
        if (!configFile().exists()) {
            configFile().getParentFile().mkdirs();
            Files.copy(new File("target/classes/config.yml").toPath(), configFile().toPath());
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile());
        config.set(path, value);
        config.save(configFile());
    }
}
