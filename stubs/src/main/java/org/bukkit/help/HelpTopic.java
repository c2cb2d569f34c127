/*
 * Stand-in for Bukkit's help topic, written for ChatBotPlus's tests and tries; not Bukkit.
 */
package org.bukkit.help;

import org.bukkit.command.CommandSender;

public class HelpTopic {
    private final String name;
    private final String fullText;

    public HelpTopic(String name, String fullText) {
        this.name = name;
        this.fullText = fullText;
    }

    public String getName() {
        return name;
    }

    public String getFullText(CommandSender forWho) {
        return fullText;
    }
}
