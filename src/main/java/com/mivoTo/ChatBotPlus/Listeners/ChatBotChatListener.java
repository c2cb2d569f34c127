/*
 * Filters and formats public chat in two passes over AsyncPlayerChatEvent. The NORMAL handler runs
 * first: it cancels chat from globally muted players, and when moderation is on and the speaker is
 * not exempt it masks banned words or cancels the message, then rewrites the text in sentence case
 * with permitted colour codes and stores it on the event. The HIGH handler then fills the
 * configured format and, when the message was not cancelled and the speaker has muted players one
 * by one, delivers the line itself to everyone else and cancels the event. Mute state is read
 * through a ChatBotPlayer made fresh for each event.
 */
package com.mivoTo.ChatBotPlus.Listeners;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotPlayer;
import com.mivoTo.ChatBotPlus.ChatBotUtils;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatBotChatListener implements Listener {

	// Variables

	private ChatBotMain plugin;

	/**
	 * 
	 * @param plugin, instance of main class
	 */
	public ChatBotChatListener(ChatBotMain plugin) {
		// Registration in the constructor means creating the listener is enough to make it active.
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * On player chat - Profanity filter and case formatting
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerChatModerate(AsyncPlayerChatEvent event) {
		
		ChatBotPlayer player = new ChatBotPlayer(plugin, event.getPlayer());
		String message = event.getMessage();
		
		// Don't process the message if the player is globally muted
		if(player.isGloballyMuted()) {
			// The handlers do not set ignoreCancelled, so the HIGH handler below still receives
			// this cancelled event.
			event.setCancelled(true);
			return;
		}
		
		// Only process if moderate toggles are enabled
		if(!plugin.getCBResources().shouldModerate()) {
			// Continue on and format the message
		} else {
			// Ignore if player has chat.message.exempt
			if(player.getPlayer().hasPermission(ChatBotPerms.EXEMPT_PLAYER)) {
				// Exempt players return before setMessage, so their text is left exactly as typed.
				return;
			} else {
				// The real moderation begins here
				for(String word : plugin.getCBResources().getBannedWords()) {
					// Words are split on single spaces and compared ignoring case, and every
					// banned word is checked against every word.
					for(String splitWord : message.split(" ")) {
						if(word.equalsIgnoreCase(splitWord)) {
							// The first match under the cancel setting stops the message and drops
							// the whole event.
							if(plugin.getCBResources().shouldCancelMessage()) {
								ChatBotUtils.sendBadMessage(player, ChatBotMessages.getCancelBannedWordMessage().replaceAll("%s", word));
								event.setCancelled(true);
								// We don't care about the message at this point
								return;
							}
							// When the cancel setting is off, the speaker is warned about each
							// match and the word, wherever it stands whole between spaces, is masked
							// with four asterisks.
							ChatBotUtils.sendBadMessage(player, ChatBotMessages.getBannedWordMessage().replace("%s", splitWord));
							message = message.replaceAll("(?<![^ ])" + Pattern.quote(splitWord) + "(?![^ ])", "****");
						}
					}
				}
			
				// Sentence case and colour codes
				String correctedMessage = "";
				// fullStop starts true, so the first character is capitalised. For example,
				// "hELLO" becomes "Hello".
				boolean fullStop = true;
				char[] chars = message.toCharArray();
				// Digits, a to f, and l, n, o, k, m and r are the code characters that earn a
				// section sign.
				char[] colourChars = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
						'a', 'b', 'c', 'd', 'e', 'f', 'l', 'n', 'o', 'k', 'm', 'r'};
	
				for(int i = 0; i < chars.length; i++) {
					// Is this a formatter?
					if(chars[i] == '&' && i + 1 < chars.length && player.hasPermission(ChatBotPerms.COLOUR_CHAT)
							&& String.valueOf(colourChars).indexOf(chars[i + 1]) != -1) {
						// If the player has this permission, they are allowed to format their chat messages.
						// The & becomes a section sign and the code character is kept as typed, at a
						// sentence's start too, and neither begins or ends a sentence. Any other &
						// stays as typed.
						correctedMessage += "§" + chars[++i];
						continue;
					}
					if(fullStop) {
						if(chars[i] != '.' && chars[i] != ' ') {
							// Any character but a full stop or a space begins the new sentence
							fullStop = false;
						}
						
						// Capitalise these characters as they are at the beginning of a sentence
						correctedMessage += String.valueOf(chars[i]).toUpperCase();
					} else {
						// A full stop ends the sentence, so the next one is capitalised
						fullStop = chars[i] == '.';
						// Lowercase these characters as they are not at the beginning of the sentence
						correctedMessage += String.valueOf(chars[i]).toLowerCase();
					}
				}
	
				// The rebuilt text replaces the filtered one before it is stored on the event.
				message = correctedMessage;
			}
		}
		
		// Also reached when moderation is off, in which case the text is unchanged.
		event.setMessage(message);
	}
	
	/**
	 * On player chat - Client-side mutes and formatting
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerChatFormat(AsyncPlayerChatEvent event) {

		ChatBotPlayer player = new ChatBotPlayer(plugin, event.getPlayer());

		// The format should still be normal, unless that has changed
		if(!event.getFormat().equals("<%1$s> %2$s")) {
			// Another plugin has changed the chat format.
			if(event.isCancelled() || player.getMutedPlayers().isEmpty()) {
				// This event doesn't concern us
				return;
			}
			// A format other than the default means it was changed elsewhere. If the event was
			// cancelled or the speaker mutes nobody the handler leaves it alone; otherwise each
			// online player not in their mute list gets the message, with the name and message put
			// into that format's %s slots when there are any.
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (player.getMutedPlayers().contains(p.getName())) {
					continue;
				}
				if (event.getFormat().contains("%s")) {
					// If the format contains a %s, then we need to use it, as it's the messages' new
					// format
					p.sendMessage(String.format(event.getFormat(), event.getPlayer().getName(), event.getMessage()));
				} else {
					// Just send the message to this player, as our formatter can't do anything else
					// anyway
					p.sendMessage(event.getMessage());
				}
			}
			// Cancelling stops the server from sending the message a second time to everyone.
			event.setCancelled(true);
			return;
		}

		// The configured format is filled in completely; every % in it is doubled for setFormat, so
		// the server's String.format gives back the finished line, a typed % included.
		String format = plugin.getCBResources().getFormat();
		
		format = replaceFormatting(player, format, event.getMessage());

		event.setFormat(format.replace("%", "%%"));

		// A globally muted speaker gets only the notice, and the event is cancelled so nobody else
		// sees the line.
		if(player.isGloballyMuted()) {
			// Don't send to anyone other than player
			ChatBotUtils.sendMessage(player, ChatBotMessages.getGloballyMutedMessage());
			event.setCancelled(true);
			return;
		} else {
			// Send to globally un-muted players
			if(event.isCancelled() || player.getMutedPlayers().isEmpty()) {
				// Cancelled, or the player has no individuals muted, no need to run the below code
				return;
			}

			// Each online player whose name is not in the speaker's own mute list gets the
			// finished line, the speaker included.
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (player.getMutedPlayers().contains(p.getName())) {
					continue;
				}
				p.sendMessage(format);
			}
			
			// The console gets its own copy because the event is cancelled just below.
			Bukkit.getConsoleSender().sendMessage(format);

			event.setCancelled(true);
			return;
		}

	}

	/**
	 * Replaces the formatting for AsyncChat
	 * @param player, ChatBotPlayer
	 * @param format, ChatBotPlugin format
	 * @param message, chat message
	 * @return String format
	 */
	private String replaceFormatting(ChatBotPlayer player, String format, String message) {
		// replace works on literal text, not regex. For example, "%name: %message" with Alex and
		// hi gives "Alex: hi".
		format = format.replace("%prefix", player.getPrefix())
				.replace("%name", player.getPlayer().getName())
				.replace("%colour", player.getChatColour())
				.replace("%message", message);
		return format;
	}

}
