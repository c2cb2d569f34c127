/*
 * Sends one private message to a single online player and echoes the same line back to the sender.
 * Checks run in a fixed order: help when there are too few arguments, the whispers setting, the
 * sender's permission, name lookup through UUIDFetcher, the per-player mute check, optional
 * banned-word filtering, optional sentence casing, and last the configured whisper format. Every
 * early exit returns true, so the server's own usage text never appears for this label.
 */
package com.mivoTo.ChatBotPlus.Commands;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotPlayer;
import com.mivoTo.ChatBotPlus.ChatBotUtils;
import com.mivoTo.ChatBotPlus.UUIDFetcher;

import java.util.List;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * 
 * 
 * Whisper Command - /whisper
 * 
 *
 */
@SuppressWarnings("unused")
public class WhisperCommand implements CommandExecutor {

	// Variables

	private ChatBotMain plugin;

	/**
	 * 
	 * @param plugin, instance of plugin
	 */
	public WhisperCommand(ChatBotMain plugin) { this.plugin = plugin; }

	/**
	 * Returns false only when the label is not whisper.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// Whisper
		if(command.getLabel().equals("whisper")) {

			// Help
			if(args.length <= 1) {
				// With fewer than two arguments there is no message text, so only the help lines
				// are sent.
				String[] messages = new String[] {
					ChatBotUtils.helpTitle("/whisper"),
					"/whisper <player> message | Message a player"
				};
				ChatBotUtils.sendHelpMessages(sender, messages, ChatColor.GREEN);
				return true;
			}

			// When whispers are turned off in resources, the else branch sends the disabled notice
			// and nothing else runs.
			if(plugin.getCBResources().shouldEnableWhispers()) {
				
				if(!sender.hasPermission(ChatBotPerms.WHISPER_PLAYER)) {
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.WHISPER_PLAYER));
					return true;
				}
				
				String player = args[0];
				Player p = null;
				try {
					// The typed name is turned into a UUID by UUIDFetcher and then into a Player.
					// Any exception from the lookup is logged and reported to the sender, and the
					// whisper is dropped.
					p = Bukkit.getPlayer(UUIDFetcher.getUUIDOf(player));
				} catch (Exception e) {
					plugin.getLogger().warning("Unable to retrieve UUID of player " + player);
					ChatBotUtils.sendBadMessage(sender, "An error has occured with retrieving UUIDs.");
					return true;
				}

				// A null result means no player with that UUID is on this server.
				if(p == null || !p.isOnline()) {
					ChatBotUtils.sendMessage(sender, ChatBotMessages.getPlayerIsNotOnline().replace("%s", player));
					return true;
				}
				
				ChatBotPlayer whisperTo = new ChatBotPlayer(plugin, p);
				
				// Here the mute map is looked up by the sender's name. The whisper is refused when
				// that list holds the target's name and the sender lacks chat.message.exempt.
				if(plugin.getCBResources().getMutedPlayers().keySet().contains(sender.getName())) {
					if(!sender.hasPermission(ChatBotPerms.EXEMPT_PLAYER) && plugin.getCBResources().getMutedPlayers().get(sender.getName()).contains(whisperTo.getPlayer().getName())) {
						ChatBotUtils.sendMessage(sender, ChatBotMessages.getPlayerHasYouMuted().replaceAll("%s", player));
						return true;
					}
				}
				
				// Each word is added with a space after it, so the text always ends with a space.
				String construct = "";
				
				boolean moderate = plugin.getCBResources().shouldModerateWhisper();
				boolean cancel = plugin.getCBResources().shouldCancelMessage();
				List<String> banned = plugin.getCBResources().getBannedWords();
				
				// Starts at 1 because args[0] is the target. For example, with args [Alex, hi,
				// bad], bad banned, moderation on and cancel off, the text becomes "hi **** ".
				for(int i = 1; i < args.length; i++) {
					if(moderate && !sender.hasPermission(ChatBotPerms.EXEMPT_PLAYER)) {
						// Only the argument is lowercased, so a banned entry matches only if it is
						// stored in lowercase.
						if(banned.contains(args[i].toLowerCase())) {
							if(cancel) {
								ChatBotUtils.sendMessage(sender, ChatBotMessages.getCancelBannedWordMessage().replace("%s", args[i]));
								return true;
							} else {
								construct += "**** ";
							}
						} else {
							construct += args[i] + " ";
						}
					} else {
						construct += args[i] + " ";
					}
				}
				
				if(plugin.getCBResources().shouldFormatCase()) {
					// Capitalises the first character and lowercases the rest. For example, "hELLO
					// There " becomes "Hello there ".
					if(construct.length() > 1) {
						construct = construct.substring(0, 1).toUpperCase() + construct.substring(1).toLowerCase();
					}
				}
				
				String message = plugin.getCBResources().getWhisperFormat();
				message = message.replaceAll("%to", whisperTo.getPlayer().getName());
				message = message.replaceAll("%from", sender.getName());
				// quoteReplacement keeps any $ or \ typed in the message as literal text in
				// replaceAll.
				message = message.replaceAll("%message", Matcher.quoteReplacement(construct));
				// This runs after the message is inserted, so an & typed by the sender is also
				// turned into a colour code.
				message = message.replaceAll("&", "§");

				// The target and the sender receive the same formatted line.
				ChatBotUtils.sendEmptyMessage(whisperTo, message);
				ChatBotUtils.sendEmptyMessage(sender, message);
			} else {
				ChatBotUtils.sendMessage(sender, ChatBotMessages.getWhisperingDisabled());
				return true;
			}

			return true;
		}

		return false;
	}

}
