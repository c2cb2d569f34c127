/*
 * Stand-in for Bukkit's join event, written for ChatBotPlus's tests and tries; not Bukkit.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
