/*
 * Stand-in for Bukkit's command sender, written for ChatBotPlus's tests and tries; not Bukkit.
 */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
