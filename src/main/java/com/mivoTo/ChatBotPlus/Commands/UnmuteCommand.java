/*
 * Handles the /unmute command and picks a path by argument count: no arguments or more than two
 * shows help, one argument takes the sender's name out of the target's per-player mute list, and
 * two arguments ending in the word global take the target out of the global mute collection and
 * announce it to the server. Both mute stores live in the plugin's shared resources object, so a
 * change made here is seen at once by the chat, whisper, command and join handlers that read them.
 * Every path under the unmute label returns true, so the server never prints its own usage text.
 */
package com.mivoTo.ChatBotPlus.Commands;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotPlayer;
import com.mivoTo.ChatBotPlus.ChatBotResources;
import com.mivoTo.ChatBotPlus.ChatBotUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * 
 * 
 * Unmute Command - /unmute
 * 
 * 
 */
@SuppressWarnings("unused")
public class UnmuteCommand implements CommandExecutor {

	// Variables

	private ChatBotMain plugin;

	/**
	 * 
	 * @param plugin, instance of plugin
	 */
	public UnmuteCommand(ChatBotMain plugin) { this.plugin = plugin; }

	/**
	 * Returns false only when the label is not unmute, which leaves the command to the server as
	 * unhandled.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Unmute
		if(command.getLabel().equals("unmute")) {

			// Help
			if(args.length == 0 || args.length > 2) {
				// The first help line comes from ChatBotUtils.helpTitle, and the rest describe the
				// three accepted argument shapes.
				String[] messages = new String[] {
					ChatBotUtils.helpTitle("/unmute"),
					"/unmute | Displays the help screen.",
					"/unmute <player> | Unmutes a player.",
					"/unmute <player> global | Unmutes a player globally."
				};
				ChatBotUtils.sendHelpMessages(sender, messages, ChatColor.GREEN);
				return true;
			} else if(args.length == 1) {
				// The one-argument form needs a Player, because the sender's name is what gets
				// taken out of the target's mute list.
				if(!(sender instanceof Player)) {
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustBePlayer());
				} else {
					ChatBotPlayer player = new ChatBotPlayer(plugin, (Player) sender);
					// Player permission mutes
					if(!player.hasPermission(ChatBotPerms.MUTE_PLAYER)) {
						// Every %s in the message template becomes the permission node the sender
						// lacks.
						ChatBotUtils.sendMessage(player, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.MUTE_PLAYER));
					} else {
						String playerToUnmute = args[0];
						// No map entry for the target means no player has muted them one by one,
						// so nothing can be removed.
						if(!plugin.getCBResources().getMutedPlayers().containsKey(playerToUnmute)) {
							ChatBotUtils.sendMessage(player, ChatBotMessages.getPlayerNotMuted().replace("%s", playerToUnmute));
						} else {
							List<String> players = plugin.getCBResources().getMutedPlayers().get(playerToUnmute);
							// Only the sender's own name is taken out. For example, if the list
							// under Steve is [Alex, Bob] and Alex runs /unmute Steve, the list
							// becomes [Bob].
							if(players.contains(player.getPlayer().getName())) {
								players.remove(player.getPlayer().getName());
								// Stores the edited list again under the same target name.
								plugin.getCBResources().getMutedPlayers().put(playerToUnmute, players);
								ChatBotUtils.sendMessage(player, ChatBotMessages.getUnmutedPlayer().replace("%s", playerToUnmute));
							} else {
								ChatBotUtils.sendMessage(player, ChatBotMessages.getPlayerNotMuted().replace("%s", playerToUnmute));
							}
						}
					}
				}
			} else if(args.length == 2) {
				// The permission check runs before the second word is checked, so a sender without
				// chat.global.mute gets the permission message even for a wrong keyword.
				if(!sender.hasPermission(ChatBotPerms.GLOBAL_MUTE_PLAYER)) {
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.GLOBAL_MUTE_PLAYER));
				} else {
					String playerToUnmute = args[0];
					String globalMute = args[1];
					// The keyword is matched ignoring case, so GLOBAL and Global are both
					// accepted.
					if(!globalMute.toLowerCase().equals("global")) {
						ChatBotUtils.sendMessage(sender, ChatBotMessages.getInvalidArgument().replace("%s", globalMute));
					} else {
						if(!plugin.getCBResources().getGloballyMutedPlayers().contains(playerToUnmute)) {
							ChatBotUtils.sendMessage(sender, ChatBotMessages.getPlayerNotMuted().replace("%s", playerToUnmute));
						} else {
							plugin.getCBResources().getGloballyMutedPlayers().remove(playerToUnmute);
							// The broadcast format takes the plugin prefix for %chatbot and the
							// filled-in unmute text for %message.
							String form = plugin.getCBResources().getBroadcastFormat();
							form = form.replaceAll("%chatbot", ChatBotResources.getPrefix());
							form = form.replace("%message", ChatBotMessages.getUnmutedPlayerGlobally().replace("%s", playerToUnmute));
							Bukkit.getServer().broadcastMessage(form);
						}
					}
				}
			}
			
			return true;
		}
		return false;
	}

}
