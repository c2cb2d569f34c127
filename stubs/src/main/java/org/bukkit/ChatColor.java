/*
 * Stand-in for Bukkit's chat colours, written for ChatBotPlus's tests and tries; not Bukkit. Each
 * prints as the section sign followed by its code.
 */
package org.bukkit;

public enum ChatColor {
    GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
