/*
 * When a player joins, exempt players are released from their mutes and other globally muted
 * players are reminded that they are muted. MONITOR priority makes this run after the other join
 * handlers. Both mute stores live in shared resources, so removing a name here changes how chat,
 * whispers and commands treat that player.
 */
package com.mivoTo.ChatBotPlus.Listeners;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotPlayer;
import com.mivoTo.ChatBotPlus.ChatBotUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ChatBotJoinListener implements Listener {

	// Variables

	private ChatBotMain plugin;
	
	/**
	 * 
	 * @param plugin, instance of main class
	 */
	public ChatBotJoinListener(ChatBotMain plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * When a player joins the server.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event) {
		ChatBotPlayer player = new ChatBotPlayer(plugin, event.getPlayer());
		// Exempt players are lifted out of any mutes when they join
		if(player.hasPermission(ChatBotPerms.EXEMPT_PLAYER) && player.isGloballyMuted()) {
			// Takes the player out of the global mute collection by name.
			this.plugin.getCBResources().getGloballyMutedPlayers().remove(player.getPlayer().getName());
			// Also empties the mute-map entry stored under this player's own name; the empty list
			// is saved, so the release outlasts a restart.
			if(this.plugin.getCBResources().getMutedPlayers().containsKey(player.getPlayer().getName())) {
				this.plugin.getCBResources().getMutedPlayers().get(player.getPlayer().getName()).clear();
			}
			// Returning here means a player who was just released never gets the muted reminder.
			return;
		}
		if(player.isGloballyMuted()) {
			ChatBotUtils.sendMessage(player, ChatBotMessages.getJoinAndMuted());
		}
	}
}
