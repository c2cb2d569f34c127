/*
 * Stand-in for Bukkit's command event, written for ChatBotPlus's tests and tries; not Bukkit. It
 * fires before a player's command runs; the message keeps its slash.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
    private final String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
