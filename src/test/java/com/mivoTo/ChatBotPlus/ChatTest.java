/*
 * Drives chat through console lines and checks what each receiver is sent, printed as "[receiver]
 * text". Settings go into config.yml through configure before start, and a changed setting is
 * followed by a stop and a start. send returns only what was printed while its lines ran, with
 * colour codes stripped, so checks that need a colour read output directly.
 */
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
        // The admin list names Alex, so his lines carry [Admin] while the others get [Player].
        configure("chat.ranks.players.admin", List.of("Alex"));
        start(false);

        // The percent sign in Dave's text must come through as typed, next to the capitalised
        // first letter.
        String out = send("join Alex", "join Bob chat.message.mute", "join Carl chat.global.mute", "join Dave", "Dave: hi, 100% sure",
                "Alex: hi", "Bob: /mute Alex", "Alex: hey");
        assertTrue(out.contains("[Alex] [Player] Dave: Hi, 100% sure"), out);
        // Raw output is read because send strips the §c that sits before Alex's message.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("[Bob] [Admin] Alex: \u00a7cHi"));
        // After Bob mutes Alex, Alex's line reaches Carl, Dave and the console in that order, and
        // Bob gets nothing.
        assertTrue(out.contains("[Carl] [Admin] Alex: Hey\n[Dave] [Admin] Alex: Hey\n[CONSOLE] [Admin] Alex: Hey"), out);
        assertFalse(out.contains("[Bob] [Admin] Alex: Hey"), out);

        // Carl holds chat.global.mute, so his global mute stops Alex's next line for everyone;
        // only Alex is told, and that notice is the last line received.
        out = send("Carl: /mute Alex global", "Alex: hello");
        assertTrue(out.endsWith("[Alex] [ChatBot] You have been muted from talking.\n"), out);
        assertFalse(out.contains("Alex: Hello"), out);
    }

    @Test
    void moderationMasksOrCancelsBannedWordsAndSetsCaseAndColours() throws Exception {
        configure("chat.banned.words", List.of("darn"));
        start(false);

        // Alex may use colour codes, Bob is exempt from moderation, and Carl has neither.
        String out = send("join Alex chat.message.colour", "join Bob chat.message.exempt", "join Carl",
                "Alex: hi &cthere", "Alex: &aHello there. &bsecond one", "Alex: rock & roll",
                "Carl: hELLO. hOW ARE YOU darn &c", "Bob: hELLO darn");
        // For Alex, &c and &a become colour codes after the grey default, and each sentence starts
        // with a capital; in "rock & roll" the ampersand is followed by a space and stays as
        // typed.
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("[Carl] [Player] Alex: \u00a77Hi \u00a7cthere\n"));
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("[Carl] [Player] Alex: \u00a77\u00a7aHello there. \u00a7bSecond one\n"));
        assertTrue(out.contains("[Carl] [Player] Alex: Rock & roll\n"), out);
        assertTrue(out.contains("[Carl] [ChatBot] You cannot use darn in your message.\n"), out);
        // Carl's text is recased sentence by sentence, darn becomes four asterisks, and his &c
        // stays literal because he lacks the colour permission; exempt Bob's line is left as
        // typed.
        assertTrue(out.contains("[Carl] [Player] Carl: Hello. How are you **** &c\n"), out);
        assertTrue(out.contains("[Carl] [Player] Bob: hELLO darn\n"), out);

        stop();
        // With cancel_banned_words on, the message is dropped instead of masked; lower-casing the
        // output also catches "Carl: Oh" after recasing.
        configure("chat.options.cancel_banned_words", true);
        start(false);
        out = send("join Carl", "join Dave chat.message.mute", "Dave: /mute Carl", "join Eve", "Carl: oh darn");
        assertTrue(out.contains("[Carl] [ChatBot] You cannot use darn in your message, your message has been cancelled."), out);
        assertFalse(out.toLowerCase().contains("carl: oh"), out);
    }

    @Test
    void bannedCommandsAndTheirAliasesAreRefusedWhileGloballyMuted() throws Exception {
        configure("chat.banned.commands", List.of("/whisper", "/tell"));
        configure("chat.muted.global", List.of("Alex", "Bob"));
        start(true);

        String out = send("join Alex chat.whisper.player", "join Bob chat.whisper.player chat.message.exempt", "join Carl",
                "Alex: /whisper Carl hi", "Alex: /t Carl hi", "Bob: /whisper Carl hi");
        assertTrue(out.contains("[Alex] [ChatBot] You cannot use /whisper Carl hi, you are globally muted."), out);
        assertTrue(out.contains("[Alex] [ChatBot] You cannot use /t Carl hi, you are globally muted."), out);
        assertFalse(out.contains("Alex -> Carl"), out);
        assertTrue(out.contains("[Carl] Bob -> Carl: Hi"), out);

        stop();
        configure("chat.options.ban_commands", false);
        start(true);
        out = send("join Alex chat.whisper.player", "join Carl", "Alex: /whisper Carl hi");
        assertTrue(out.contains("[Carl] Alex -> Carl: Hi"), out);
    }

    @Test
    void joinReleasesExemptPlayersAndRemindsMutedOnes() throws Exception {
        configure("chat.muted.global", List.of("Alex", "Bob"));
        configure("chat.muted.individual.Alex", List.of("Carl"));
        start(false);

        // Bob is globally muted and not exempt, so his reminder comes at join and is the first
        // line received. Alex is exempt, so joining frees him: Carl receives his "hi" although the
        // list says Carl muted him, and exempt text is not recased.
        String out = send("join Alex chat.message.exempt", "join Bob", "join Carl", "Alex: hi", "Bob: hi");
        assertTrue(out.startsWith("[Bob] [ChatBot] You have been muted from speaking in global chat.\n"), out);
        assertFalse(out.contains("[Alex] [ChatBot] You have been muted"), out);
        assertTrue(out.contains("[Carl] [Player] Alex: hi"), out);
        assertFalse(out.contains("Bob: hi"), out);

        stop();
        // Restarting without configure shows that the release was written to config.yml on
        // disable.
        start(false);
        out = send("join Alex chat.message.exempt", "join Carl", "Alex: hi");
        assertTrue(out.contains("[Carl] [Player] Alex: hi"), out);
    }
}
