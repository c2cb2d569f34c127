/*
 * Blocks configured commands for globally muted players, including aliases found in the server
 * help map. On the first command event it scans help topics whose text marks them as aliases,
 * keeps those that point at a banned command, and caches that list in shared resources so later
 * events skip the scan. Exempt players, a disabled command-ban setting and players who are not
 * globally muted then pass through. Otherwise the typed command word, without its arguments, is
 * compared, ignoring case, with each banned command and cached alias, and a match cancels the event.
 */
package com.mivoTo.ChatBotPlus.Listeners;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotPlayer;
import com.mivoTo.ChatBotPlus.ChatBotUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

public class ChatBotCommandListener implements Listener {
	
	// Variables

	private ChatBotMain plugin;
	
	/**
	 * 
	 * @param plugin, instance of main class
	 */
	public ChatBotCommandListener(ChatBotMain plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Block player commands while GM is active
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		// The typed text without its leading slash, used only in the blocked-command notice.
		String command = event.getMessage().substring(1);
		// Collect the aliases of the banned commands once
		if(plugin.getCBResources().getBannedCommandAliases() == null) {
			List<String> aliases = new ArrayList<String>();
			for(HelpTopic topic : plugin.getServer().getHelpMap().getHelpTopics()) {
				String fullText = topic.getFullText(Bukkit.getConsoleSender());
				if(fullText.contains("Alias for ")) {
					// Takes the first line of the topic text and the part after its first slash.
					// For example, "Alias for /msg" gives msg.
					String[] text = fullText.split("\n");
					if(text.length == 0) {
						continue;
					}
					String aliasesFor = text[0].split("/")[1];
					for(String cmd : plugin.getCBResources().getBannedCommandsWhilstGMuted()) {
						// substring(1) drops the first character of each banned entry, so "/msg"
						// is compared as msg.
						if(aliasesFor.equalsIgnoreCase(cmd.substring(1))) {
							aliases.add(topic.getName());
						}
					}
				}
			}
			// An empty result is swapped for a one-element list, so the cache is no longer null
			// and the scan does not run again.
			if(aliases == null || aliases.size() == 0) {
				// Contents must not be null!!!
				aliases = Arrays.asList(new String[] {""});
			}
			plugin.getCBResources().setBannedCommandAliases(aliases);
		}
		// The alias cache is filled before these checks, so even an exempt player's command can
		// trigger the first scan.
		ChatBotPlayer player = new ChatBotPlayer(plugin, event.getPlayer());
		if(player.hasPermission(ChatBotPerms.EXEMPT_PLAYER)) {
			return;
		}
		if(!plugin.getCBResources().getBanCommands()) {
			return;
		}
		if(!player.isGloballyMuted()) {
			return;
		}
		// Cancel the command if it matches a banned command or one of its aliases
		for(String cmd : plugin.getCBResources().getBannedCommandsWhilstGMuted()) {
			// The typed command word, without its arguments, has to equal the banned entry,
			// ignoring case.
			if(cmd.equalsIgnoreCase(event.getMessage().split(" ")[0])) {
				String message = ChatBotMessages.getBannedCommand();
				message = message.replace("%s", "/" + command);
				ChatBotUtils.sendMessage(player, message);
				event.setCancelled(true);
				return;
			}
		}
		for(String alias : plugin.getCBResources().getBannedCommandAliases()) {
			if(alias.equalsIgnoreCase(event.getMessage().split(" ")[0])) {
				String message = ChatBotMessages.getBannedCommand();
				message = message.replace("%s", event.getMessage());
				ChatBotUtils.sendMessage(player, message);
				event.setCancelled(true);
				return;
			}
		}
	}

}
