package com.mivoTo.ChatBotPlus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Static helpers for sending prefixed, red, or plain chat lines to senders and to wrapped players.
 */
public class ChatBotUtils{
	
	/**
	 * The trailing space and the final gray code mean a message sent after it starts gray unless
	 * it carries its own colour.
	 */
	public static final String PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "ChatBot" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
	
	/**
	 * Sends a message to a CommandSender
	 * @param to - The CommandSender
	 * @param message - The message to send
	 */
	public static void sendMessage(CommandSender to, String message){
		to.sendMessage(PREFIX + message);
	}
	
	/**
	 * Sends a message to a ChatBotPlayer
	 * @param to - The ChatBotPlayer
	 * @param message - The message to send
	 */
	public static void sendMessage(ChatBotPlayer to, String message){
		// Unwraps to the Bukkit player, so the ChatBotPlayer and its player must not be null.
		sendMessage(to.getPlayer(), message);
	}
	
	/**
	 * Sends a message to a CommandSender
	 * @param to - The CommandSender
	 * @param message - The message to send
	 */
	public static void sendBadMessage(CommandSender to, String message){
		// Red comes after the prefix's gray, so the message body shows red.
		to.sendMessage(PREFIX + ChatColor.RED + message);
	}
	
	/**
	 * Sends a message to a ChatBotPlayer
	 * @param to - The ChatBotPlayer
	 * @param message - The message to send
	 */
	public static void sendBadMessage(ChatBotPlayer to, String message){
		sendBadMessage(to.getPlayer(), message);
	}
	
	/**
	 * Sends a message to a CommandSender
	 * @param to - The CommandSender
	 * @param message - The message to send
	 */
	public static void sendEmptyMessage(CommandSender to, String message){
		// Nothing is prepended, so any colour has to come from the message itself.
		to.sendMessage(message);
	}
	
	/**
	 * Sends a message to a ChatBotPlayer
	 * @param to - The ChatBotPlayer
	 * @param message - The message to send
	 */
	public static void sendEmptyMessage(ChatBotPlayer to, String message){
		sendEmptyMessage(to.getPlayer(), message);
	}
	
	/**
	 * Generates a formatted "Help -" title.
	 * @param command - The command the help screen is for
	 * @return The formatted message
	 */
	public static String helpTitle(String command){
		return ChatColor.RED + "//-----------------| " + ChatColor.BLUE + "Help - " + command + ChatColor.RED + " |-----------------\\";
	}
	
	/**
	 * Sends each message individually to a CommandSender
	 * @param to - The CommandSender
	 * @param messages - The messages to send
	 */
	public static void sendMessages(CommandSender to, String[] messages){
		// No prefix is added to any line; an empty array sends nothing.
		for(String message : messages){
			to.sendMessage(message);
		}
	}
	
	/**
	 * Sends each message individually to a ChatBotPlayer
	 * @param to - The ChatBotPlayer
	 * @param messages - The messages to send
	 */
	public static void sendMessages(ChatBotPlayer to, String[] messages){
		sendMessages(to.getPlayer(), messages);
	}
	
	/**
	 * Sends the first line unchanged and puts defaultColour in front of every later line; an empty
	 * array sends nothing.
	 */
	public static void sendHelpMessages(CommandSender sender, String[] messages, ChatColor defaultColour) {
		if(messages.length == 0) {
			return;
		}

		List<String> messagesNew = new ArrayList<String>();
		//First message must keep its colours
		messagesNew.add(messages[0]);
		// This guard is redundant, because the loop below runs zero times when there is a single
		// line.
		if(messages.length > 1) {
			for(int i = 1; i < messages.length; i++) {
				messagesNew.add(defaultColour + messages[i]);
			}
		}
		sendMessages(sender, messagesNew.toArray(new String[messagesNew.size()]));
	}
}
