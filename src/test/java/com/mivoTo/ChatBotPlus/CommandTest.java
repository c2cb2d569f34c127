/*
 * Runs each command as a player and from the console, checking the replies, the permission gates
 * and who receives the result. Players hold only the permissions listed after their name in the
 * join line, while the console holds every permission. Each test gets its own temporary folder, so
 * mutes and ranks from one test do not reach the next. The last test sends the profile lookup to
 * an address with nothing listening, to follow the failure path.
 */
package com.mivoTo.ChatBotPlus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The five commands, typed by players and the console.
 */
class CommandTest extends ServerTest {

    @Test
    void broadcastMasksAndRecasesTheMessageForEveryone() throws Exception {
        configure("chat.banned.words", List.of("darn"));
        configure("chat.format.broadcast_format", "%chatbot &e%message");
        start(false);

        // A bare /broadcast from the console shows the help, Alex lacks chat.global.broadcast, and
        // Bob's broadcast reaches both players.
        String out = send("/broadcast", "join Alex", "join Bob chat.global.broadcast", "Alex: /broadcast hi",
                "Bob: /broadcast hELLO darn World");
        assertTrue(out.contains("[CONSOLE] //-----------------| Help - /broadcast |"), out);
        assertTrue(out.contains("[Alex] [ChatBot] You must have 'chat.global.broadcast' to perform this command"), out);
        // "hELLO darn World" becomes sentence case, so World is lower-cased too, and darn is
        // masked.
        assertTrue(out.contains("[Alex] [ChatBot] Hello **** world"), out);
        assertTrue(out.contains("[Bob] [ChatBot] Hello **** world"), out);
        // The format puts &e before %message, so the raw output holds §e right before the text;
        // send would have stripped it.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("\u00a7eHello"));
    }

    @Test
    void chatbotTogglesWhispersAndChangesRanks() throws Exception {
        new File(root, "plugins/ChatBot").mkdirs();
        // This language.yml replaces the INVALID_RANK text, and the reply at the owner step shows
        // %s filled with the typed rank.
        Files.writeString(new File(root, "plugins/ChatBot/language.yml").toPath(), "INVALID_RANK: There is no rank called %s.\n");
        start(false);

        // Alex may whisper but not toggle whispers or change ranks; Bob may do both but not
        // whisper, so Alex's whisper is the one that meets the disabled switch.
        String out = send("/chatbot help", "join Alex chat.whisper.player", "join Bob chat.whisper.toggle chat.ranks.change",
                "Alex: /chatbot whisper disable", "Bob: /chatbot whisper disable", "Alex: /whisper Bob hi",
                "Bob: /chatbot whisper enable", "Alex: /chatbot ranks change Alex admin", "Bob: /chatbot ranks change Alex owner",
                "Bob: /chatbot ranks change Alex admin", "Alex: hi", "Bob: /chatbot ranks change Alex");
        assertTrue(out.contains("[CONSOLE] //-----------------| Help - /chatbot |"), out);
        assertTrue(out.contains("[Alex] [ChatBot] You must have 'chat.whisper.toggle' to perform this command"), out);
        assertTrue(out.contains("[Bob] [ChatBot] Disabled whispers."), out);
        assertTrue(out.contains("[Alex] [ChatBot] Whispering is disabled"), out);
        assertTrue(out.contains("[Bob] [ChatBot] Enabled whispers."), out);
        assertTrue(out.contains("[Alex] [ChatBot] You must have 'chat.ranks.change' to perform this command"), out);
        assertTrue(out.contains("[Bob] [ChatBot] There is no rank called owner."), out);
        assertTrue(out.contains("[Bob] [ChatBot] Changed Alex's rank to admin"), out);
        assertTrue(out.contains("[Bob] [Admin] Alex: Hi"), out);
        // A rank change without a rank gives the usage text to Bob alone, as the last line.
        assertTrue(out.endsWith("[Bob] /chatbot [help | whisper enable|disable | ranks change <player> <rank>]\n"), out);
    }

    @Test
    void muteHidesThePlayerFromTheSenderOnly() throws Exception {
        start(false);

        // The console's /mute is refused because it is not a player, although it holds every
        // permission.
        String out = send("/mute Alex", "join Alex chat.message.exempt", "join Bob chat.message.mute", "join Carl",
                "Carl: /mute Bob", "Bob: /mute Alex", "Bob: /mute Carl", "Carl: hi");
        assertTrue(out.contains("[CONSOLE] [ChatBot] You must be a player to perform this command."), out);
        assertTrue(out.contains("[Carl] [ChatBot] You must have 'chat.message.mute' to perform this command"), out);
        assertTrue(out.contains("[Bob] [ChatBot] Alex is not muteable."), out);
        assertTrue(out.contains("[Bob] [ChatBot] Muted Carl from talking to you."), out);
        // Carl's own mute attempt failed, so only Bob's mute of Carl holds: Carl's line reaches
        // Alex but not Bob.
        assertTrue(out.contains("[Alex] [Player] Carl: Hi"), out);
        assertFalse(out.contains("[Bob] [Player] Carl"), out);
    }

    @Test
    void globalMuteSilencesThePlayerForEveryone() throws Exception {
        start(false);

        // Only "global" is accepted after the name, so "everyone" is rejected; exempt Alex cannot
        // be muted.
        String out = send("join Alex chat.message.exempt", "join Bob", "join Carl chat.global.mute",
                "Bob: /mute Carl global", "Carl: /mute Bob everyone", "Carl: /mute Alex global", "Carl: /mute Bob global",
                "Carl: /mute Bob global", "Bob: hi");
        assertTrue(out.contains("[Bob] [ChatBot] You must have 'chat.global.mute' to perform this command"), out);
        assertTrue(out.contains("[Carl] [ChatBot] 'everyone' is not a valid argument."), out);
        assertTrue(out.contains("[Carl] [ChatBot] Alex is not muteable."), out);
        // The global mute is announced to the other players, here Alex, and a repeat is refused as
        // already muted.
        assertTrue(out.contains("[Alex] [ChatBot] Bob has been muted from speaking."), out);
        assertTrue(out.contains("[Carl] [ChatBot] Bob is already muted"), out);
        assertTrue(out.contains("[Bob] [ChatBot] You have been muted from talking."), out);
        assertFalse(out.contains("Bob: Hi"), out);
    }

    @Test
    void unmuteUndoesBothMutes() throws Exception {
        start(false);

        // Unmuting a player who has neither kind of mute gives the same reply twice in a row.
        String out = send("join Alex", "join Bob chat.message.mute chat.global.mute", "Bob: /unmute Alex",
                "Bob: /unmute Alex global", "Bob: /mute Alex", "Bob: /mute Alex", "Bob: /mute Alex global", "Bob: /unmute Alex",
                "Bob: /unmute Alex global", "Alex: hi");
        assertTrue(out.contains("[Bob] [ChatBot] Alex is not muted.\n[Bob] [ChatBot] Alex is not muted."), out);
        assertTrue(out.contains("[Bob] [ChatBot] Alex has been unmuted."), out);
        // The global unmute is announced to the unmuted player as well, and afterwards Bob
        // receives Alex's line again.
        assertTrue(out.contains("[Alex] [ChatBot] Alex has been unmuted globally."), out);
        assertTrue(out.contains("[Bob] [Player] Alex: Hi"), out);
    }

    @Test
    void whisperReachesTheTargetAndTheSender() throws Exception {
        configure("chat.banned.words", List.of("darn"));
        start(false);

        String out = send("join Alex chat.whisper.player", "join Bob chat.whisper.player chat.message.mute", "join Carl",
                "Carl: /whisper Alex hi", "Alex: /whisper Dave hi", "Alex: /whisper Bob hELLO darn",
                "Bob: /mute Alex", "Alex: /whisper Bob hi");
        assertTrue(out.contains("[Carl] [ChatBot] You must have 'chat.whisper.player' to perform this command"), out);
        assertTrue(out.contains("[Alex] [ChatBot] Dave is not online."), out);
        // A whisper is recased and masked like chat, and only the target and the sender receive
        // it.
        assertTrue(out.contains("[Bob] Alex -> Bob: Hello ****"), out);
        assertTrue(out.contains("[Alex] Alex -> Bob: Hello ****"), out);
        assertFalse(out.contains("[Carl] Alex -> Bob"), out);
        // Bob's mute of Alex blocks Alex's whispers to him as well as chat.
        assertTrue(out.contains("[Alex] [ChatBot] Bob has you muted, you cannot whisper to them."), out);
    }

    @Test
    void aFailedOrEmptyLookupStopsMuteAndWhisper() throws Exception {
        start(false);
        // The address ServerTest set is saved so that the finally block can put it back for the
        // later steps.
        String url = System.getProperty("chatbot.profile.url");
        String out;
        // Port 0 takes a free port, and closing the socket frees it again, so the lookup finds
        // nothing listening there and UUIDFetcher throws.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("chatbot.profile.url", "http://localhost:" + closed.getLocalPort() + "/nothing");
        }
        // UUIDFetcher reads the property on every call, so the new address counts at once, without
        // a restart.
        try {
            out = send("join Alex chat.message.mute chat.whisper.player", "join Bob", "Alex: /mute Bob", "Alex: /whisper Bob hi", "Bob: hi");
        } finally {
            System.setProperty("chatbot.profile.url", url);
        }
        assertTrue(out.contains("[Alex] [ChatBot] An error has occured with retrieving UUIDs."), out);
        assertFalse(out.contains("Muted Bob"), out);
        // The failed mute leaves Bob's chat reaching Alex.
        assertTrue(out.contains("[Alex] [Player] Bob: Hi"), out);

        // With the address back, this whisper goes through the lookup again, and B@b is reported
        // as not online rather than as an error.
        assertTrue(send("Alex: /whisper B@b hi").contains("[Alex] [ChatBot] B@b is not online."));
    }
}
