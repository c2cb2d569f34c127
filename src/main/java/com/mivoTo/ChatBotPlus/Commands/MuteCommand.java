/*
 * Handles the mute command in two forms. With one argument, a player sender adds their own name to
 * the list of muters kept for the named player. With a second argument of "global", the named
 * player is added to the global mute list and the mute is announced server-wide. Both forms
 * resolve the name to an online player so they can refuse players who hold the exempt permission,
 * and both edit the lists held by ChatBotResources in place.
 */
package com.mivoTo.ChatBotPlus.Commands;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotPlayer;
import com.mivoTo.ChatBotPlus.ChatBotResources;
import com.mivoTo.ChatBotPlus.ChatBotUtils;
import com.mivoTo.ChatBotPlus.UUIDFetcher;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteCommand implements CommandExecutor {
	
	private ChatBotMain plugin;
	
	public MuteCommand(ChatBotMain plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getLabel().equals("mute")){
			// More than two arguments also falls back to the help screen.
			if(args.length == 0 || args.length > 2){
				String[] messages = {ChatBotUtils.helpTitle("/mute"), "/mute | Displays the help screen", 
									 "/mute <player> | Mutes a player", "/mute <player> global | Mutes a player globally"};
				ChatBotUtils.sendHelpMessages(sender, messages, ChatColor.GREEN);
				return true;
			}else if(args.length == 1){
				// Only the per-player form needs a Player sender, because the muter's own name is
				// recorded. The global form below also accepts the console.
				if(!(sender instanceof Player)){
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustBePlayer());
					return true;
				}
				ChatBotPlayer player = new ChatBotPlayer(plugin, (Player) sender);
				if(!(player.hasPermission(ChatBotPerms.MUTE_PLAYER))){
					ChatBotUtils.sendMessage(player, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.MUTE_PLAYER));
					return true;
				}
				
				String playerToMute = args[0];
				// Starts empty for a first mute. Otherwise the stored list is fetched and edited,
				// so the put below stores that same list again.
				List<String> players = new ArrayList<String>();

				if(plugin.getCBResources().getMutedPlayers().containsKey(playerToMute)){
					players = plugin.getCBResources().getMutedPlayers().get(playerToMute);
				}
				
				Player p = null;
				// A failed name-to-UUID lookup ends the command with an error reply to the sender.
				try {
					p = Bukkit.getPlayer(UUIDFetcher.getUUIDOf(playerToMute));
				}catch(Exception e) {
					ChatBotUtils.sendBadMessage(sender, "An error has occured with retrieving UUIDs.");
					return true;
				}

				// Bukkit.getPlayer gives null for a player who is not online, so exempt players
				// can still be muted while they are offline.
				if((p != null) && p.isOnline() && p.hasPermission(ChatBotPerms.EXEMPT_PLAYER)){
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getPlayerIsUnmuteable().replaceAll("%s", p.getName()));
					return true;
				}
				
				// The sender's name is added once, however often the same player is muted.
				if(!players.contains(player.getPlayer().getName())){
					players.add(player.getPlayer().getName());
				}
				// Keys use the name exactly as typed, so "Steve" and "steve" are kept as separate
				// entries.
				plugin.getCBResources().getMutedPlayers().put(playerToMute, players);
				ChatBotUtils.sendMessage(player, ChatBotMessages.getMutedPlayer().replace("%s", playerToMute));
				return true;
			}else if(args.length == 2){
				if(!(sender.hasPermission(ChatBotPerms.GLOBAL_MUTE_PLAYER))){
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.GLOBAL_MUTE_PLAYER));
					return true;
				}
				
				String playerToMute = args[0];
				String globalMute = args[1];
				
				// The keyword matches in any case, such as "GLOBAL".
				if(!(globalMute.toLowerCase().equals("global"))){
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getInvalidArgument().replace("%s", globalMute));
					return true;
				}
				
				// Uses an exact, case-sensitive name match against the stored list.
				if(plugin.getCBResources().getGloballyMutedPlayers().contains(playerToMute)){
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getPlayerAlreadyMuted().replace("%s", playerToMute));
					return true;
				}
				
				Player p = null;
				try {
					p = Bukkit.getPlayer(UUIDFetcher.getUUIDOf(playerToMute));
				}catch(Exception e) {
					ChatBotUtils.sendBadMessage(sender, "An error has occured with retrieving UUIDs.");
					return true;
				}

				if((p != null) && p.isOnline() && p.hasPermission(ChatBotPerms.EXEMPT_PLAYER)){
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getPlayerIsUnmuteable().replaceAll("%s", p.getName()));
					return true;
				}
				
				// Added before the announcement is built. The list is the live one from
				// ChatBotResources, so the mute applies at once.
				plugin.getCBResources().getGloballyMutedPlayers().add(playerToMute);
				
				//Broadcasting global mute
				String form = plugin.getCBResources().getBroadcastFormat();
				
				form = form.replaceAll("%chatbot", ChatBotResources.getPrefix());
				// Plain replace keeps a "$" or "\" in the typed name as it is; unlike BroadcastCommand,
				// "&" codes are not turned into colours here.
				form = form.replace("%message", ChatBotMessages.getMutedPlayerGlobally().replace("%s", playerToMute));
				
				Bukkit.getServer().broadcastMessage(form);
				return true;
			}
		}
		return false;
	}

}
