/*
 * Checks the plug-in's life cycle: default files, commands and listeners on enable, state written
 * on disable and read back on the next start, the repeating broadcasts, and the settings object
 * other plug-ins reach. Tests that look at saved state call stop, which disables the plug-ins,
 * before loading config.yml with YamlConfiguration. The last test also loads the plug-in Other so
 * that a second plug-in can call the settings setters.
 */
package com.mivoTo.ChatBotPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * Enable, disable, the pre-defined broadcasts and the settings other plug-ins see.
 */
class PluginTest extends ServerTest {

    @Test
    void enableWritesTheDefaultFilesAndRegistersCommandsAndListeners() throws Exception {
        start(false);
        assertTrue(new File(root, "plugins/ChatBot/config.yml").isFile());
        assertTrue(new File(root, "plugins/ChatBot/language.yml").isFile());

        // The console reaching /chatbot shows the command is registered, and the recased "Hello"
        // shows the chat listener is.
        String out = send("/chatbot", "join Alex", "Alex: hELLO");
        assertTrue(out.contains("[CONSOLE] //-----------------| Help - /chatbot |"), out);
        assertTrue(out.contains("[CONSOLE] [Player] Alex: Hello"), out);
    }

    @Test
    void disableWritesTheSettingsAndMutesAndRanksThatARestartKeeps() throws Exception {
        start(false);
        // Bob mutes Alex for himself, the console mutes Carl globally and turns whispers off, and
        // Alex becomes admin.
        send("join Bob chat.message.mute", "Bob: /mute Alex", "/mute Carl global", "/chatbot whisper disable",
                "/chatbot ranks change Alex admin");
        stop();

        FileConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
        // The individual list is keyed by the muted player and names the players who muted him.
        assertEquals(List.of("Bob"), saved.getStringList("chat.muted.individual.Alex"));
        assertEquals(List.of("Carl"), saved.getStringList("chat.muted.global"));
        assertEquals(List.of("Alex"), saved.getStringList("chat.ranks.players.admin"));
        assertFalse(saved.getBoolean("chat.options.enable_whispers"));

        start(false);
        // After the restart Bob still gets nothing from Alex, Carl stays silenced and whispering
        // stays off.
        String out = send("join Alex", "join Bob", "join Carl", "Alex: hi", "Carl: hey", "Bob: /whisper Alex psst");
        assertTrue(out.contains("[Carl] [Admin] Alex: Hi"), out);
        assertFalse(out.contains("[Bob] [Admin] Alex"), out);
        assertFalse(out.contains("Carl: Hey"), out);
        assertTrue(out.contains("[Bob] [ChatBot] Whispering is disabled"), out);
    }

    @Test
    void anEmptiedMuteListOrRankIsWrittenTooSoARestartKeepsIt() throws Exception {
        configure("chat.muted.individual.Alex", List.of("Bob"));
        configure("chat.ranks.players.admin", List.of("Alex"));
        // mod starts with no players but a format, so the rank change has a rank to move Alex
        // into.
        configure("chat.ranks.players.mod", List.of());
        configure("chat.ranks.format.mod", List.of("&a", "[Mod]"));
        start(false);
        send("join Bob chat.message.mute", "Bob: /unmute Alex", "/chatbot ranks change Alex mod");
        stop();

        FileConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
        // The emptied lists are saved as empty rather than left out, so the configured entries do
        // not come back on the next start.
        assertEquals(List.of(), saved.getStringList("chat.muted.individual.Alex"));
        assertEquals(List.of(), saved.getStringList("chat.ranks.players.admin"));
        start(false);
        String out = send("join Alex", "join Bob", "Alex: hi");
        assertTrue(out.contains("[Bob] [Mod] Alex: Hi"), out);
    }

    @Test
    void predefinedBroadcastsGoRoundUntilDisable() throws Exception {
        configure("chat.broadcasts.enabled", true);
        configure("chat.broadcasts.delay", 1);
        configure("chat.broadcasts.messages", List.of("first", "second"));
        start(false);

        String out = "";
        // split with limit -1 gives one piece more than there are matches, so a length of 3 means
        // "first" has been seen twice; the loop gives up after fifty waits of 100 ms.
        for (int wait = 0; wait < 50 && out.split("\\[ChatBot\\] first", -1).length < 3; wait++) {
            Thread.sleep(100);
            out = received();
        }
        // The order first, second, first shows the messages take turns and start over.
        assertTrue(out.matches("(?s).*\\[CONSOLE\\] \\[ChatBot\\] first.*\\[ChatBot\\] second.*\\[ChatBot\\] first.*"), out);

        stop();
        output.reset();
        // Output is cleared after stop, so an empty result after the pause means no broadcast ran
        // once the plug-ins were disabled.
        Thread.sleep(1500);
        assertEquals("", output.toString(StandardCharsets.UTF_8));
    }

    @Test
    void otherPluginsReadTheSettingsButTheGuardedSettersRefuseThem() throws Exception {
        start(true);
        ChatBotMain chatBot = (ChatBotMain) server.getPluginManager().getPlugin("ChatBot");
        // The plug-in's own resources give the defaults: whispers on and the default broadcast
        // format.
        assertTrue(chatBot.getCBResources().shouldEnableWhispers());
        assertEquals("%chatbot %message", chatBot.getCBResources().getBroadcastFormat());

        List<LogRecord> warnings = new ArrayList<LogRecord>();
        // Records logged under the name Other are collected so that the warnings can be counted.
        Logger.getLogger("Other").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // A resources object made for Other: its four setter calls are refused with one warning
        // each, and its getters give false or null.
        ChatBotResources theirs = new ChatBotResources(server.getPluginManager().getPlugin("Other"));
        theirs.setEnableWhispers(true);
        theirs.setRankPlayers(new HashMap<String, List<String>>());
        theirs.setBroadcastMessages(List.of("spam"));
        theirs.setBannedCommandAliases(List.of("/t"));
        assertFalse(theirs.shouldEnableWhispers());
        assertNull(theirs.getRankPlayers());
        assertNull(theirs.getBroadcastMessages());
        assertNull(theirs.getBannedCommandAliases());
        assertEquals(4, warnings.size());

        // A setter called on the plug-in's own resources takes effect at once, with no restart.
        chatBot.getCBResources().setEnableWhispers(false);
        assertTrue(send("join Alex", "Alex: /whisper Alex hi").contains("Whispering is disabled"));
    }
}
