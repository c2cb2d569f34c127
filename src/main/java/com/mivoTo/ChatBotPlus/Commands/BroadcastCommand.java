/*
 * Handles the broadcast command. It joins the arguments into one message, optionally masks banned
 * words and normalises case, then fills the configured broadcast format and sends the result to
 * every online player. Settings are read from the plugin's ChatBotResources on each call, so
 * changes there apply to the next broadcast.
 */
package com.mivoTo.ChatBotPlus.Commands;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotResources;
import com.mivoTo.ChatBotPlus.ChatBotUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {
	
	private ChatBotMain plugin;
	
	public BroadcastCommand(ChatBotMain plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getLabel().equals("broadcast")){
			// The help screen is shown before the permission check, so anyone can see it.
			if(args.length == 0){
				String[] messages = {ChatBotUtils.helpTitle("/broadcast"), "/broadcast | Displays the help screen.", 
									 "/broadcast <message> | Broadcasts a message to global chat."};
				ChatBotUtils.sendHelpMessages(sender, messages, ChatColor.GREEN);
				return true;
			}
			
			if(!(sender.hasPermission(ChatBotPerms.GLOBAL_BROADCAST))){
				ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.GLOBAL_BROADCAST));
				return true;
			}
			
			String message = "";
			boolean moderate = plugin.getCBResources().shouldModerateBroadcasts();
			List<String> banned = plugin.getCBResources().getBannedWords();
			
			// Each argument gets a trailing space, and a banned one is replaced whole by four
			// asterisks. With "bad" banned, "hi BAD" gives "hi **** ".
			for(String arg : args){
				if(moderate){
					if(banned.contains(arg.toLowerCase())){
						message += "****";
					}else{
						message += arg;
					}
				}else{
					message += arg;
				}
				message += " ";
			}
			
			if(plugin.getCBResources().shouldFormatBroadcasts() && message.length() > 1){
				// Runs after masking, so "hELLO World " becomes "Hello world ".
				message = message.substring(0, 1).toUpperCase() + message.substring(1).toLowerCase();
			}
			
			String broadcastFormat = plugin.getCBResources().getBroadcastFormat();
			
			broadcastFormat = broadcastFormat.replaceAll("%chatbot", ChatBotResources.getPrefix());
			broadcastFormat = broadcastFormat.replace("%message", message);
			// Runs after the message is inserted, so "&" codes typed in the message become colours
			// as well as those in the format.
			broadcastFormat = broadcastFormat.replaceAll("&", "§");
			Bukkit.broadcastMessage(broadcastFormat);
			
			return true;
		}
		return false;
	}

}
