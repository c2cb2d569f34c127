package com.mivoTo.ChatBotPlus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Chat as players type it: formatting, moderation, joins and commands while muted.
 */
class ChatTest extends ServerTest {

    @Test
    void chatIsFormattedByRankAndKeptFromThoseWhoMutedTheSpeaker() throws Exception {
        configure("chat.ranks.players.admin", List.of("Alex"));
        start(false);

        String out = send("join Alex", "join Bob chat.message.mute", "join Carl chat.global.mute", "join Dave", "Dave: hi",
                "Alex: hi", "Bob: /mute Alex", "Alex: hey");
        assertTrue(out.contains("[Alex] [Player] Dave: Hi"), out);
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("[Bob] [Admin] Alex: \u00a7cHi"));
        assertTrue(out.contains("[Carl] [Admin] Alex: Hey\n[Dave] [Admin] Alex: Hey\n[CONSOLE] [Admin] Alex: Hey"), out);
        assertFalse(out.contains("[Bob] [Admin] Alex: Hey"), out);

        out = send("Carl: /mute Alex global", "Alex: hello");
        assertTrue(out.endsWith("[Alex] [ChatBot] You have been muted from talking.\n"), out);
        assertFalse(out.contains("Alex: Hello"), out);
    }

    @Test
    void joinReleasesExemptPlayersAndRemindsMutedOnes() throws Exception {
        configure("chat.muted.global", List.of("Alex", "Bob"));
        configure("chat.muted.individual.Alex", List.of("Carl"));
        start(false);

        String out = send("join Alex chat.message.exempt", "join Bob", "join Carl", "Alex: hi", "Bob: hi");
        assertTrue(out.startsWith("[Bob] [ChatBot] You have been muted from speaking in global chat.\n"), out);
        assertFalse(out.contains("[Alex] [ChatBot] You have been muted"), out);
        assertTrue(out.contains("[Carl] [Player] Alex: hi"), out);
        assertFalse(out.contains("Bob: hi"), out);
    }
}
