/*
 * Handles the chatbot command by dispatching on the argument count. No arguments or "help" shows
 * the help screen, two arguments toggle whispering through ChatBotResources, and four arguments
 * move a player to another rank. Any other shape returns false, which Bukkit answers with the
 * command's usage text. Each subcommand checks its own permission and replies with a text from
 * ChatBotMessages.
 */
package com.mivoTo.ChatBotPlus.Commands;

import com.mivoTo.ChatBotPlus.ChatBotMain;
import com.mivoTo.ChatBotPlus.ChatBotMessages;
import com.mivoTo.ChatBotPlus.ChatBotPerms;
import com.mivoTo.ChatBotPlus.ChatBotUtils;

import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ChatBotCommand implements CommandExecutor {

    private ChatBotMain plugin;

    public ChatBotCommand(ChatBotMain plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getLabel().equals("chatbot")) {
            if(args.length == 0) {
                help(sender);
                return true;
            } else if(args.length == 1) {
                // Only "help" is matched ignoring case; the whisper and ranks keywords below must
                // be typed in lower case exactly.
                if(args[0].equalsIgnoreCase("help")) {
                    help(sender);
                    return true;
                }
            } else if(args.length == 2) {
                if(args[0].equals("whisper")) {
                    if(args[1].equals("enable")) {
                        if(!sender.hasPermission(ChatBotPerms.TOGGLE_WHISPER)) {
                            ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.TOGGLE_WHISPER));
                            return true;
                        }

                        // setEnableWhispers stores the flag only when the resources' owner plugin
                        // is named "ChatBot", while the confirmation below is sent in every case.
                        plugin.getCBResources().setEnableWhispers(true);
                        ChatBotUtils.sendMessage(sender, ChatBotMessages.getEnabledWhispers());
                        return true;
                    } else if(args[1].equals("disable")) {
                        if(!sender.hasPermission(ChatBotPerms.TOGGLE_WHISPER)) {
                            ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.TOGGLE_WHISPER));
                            return true;
                        }

                        plugin.getCBResources().setEnableWhispers(false);
                        ChatBotUtils.sendMessage(sender, ChatBotMessages.getDisabledWhispers());
                        return true;
                    }
                }
            } else if(args.length == 3) {
                return false;
            } else if(args.length == 4) {
                if(args[0].equals("ranks") && args[1].equals("change")) {
                    if(!sender.hasPermission(ChatBotPerms.RANKS_CHANGE)) {
                        ChatBotUtils.sendMessage(sender, ChatBotMessages.getMustHavePerm().replaceAll("%s", ChatBotPerms.RANKS_CHANGE));
                        return true;
                    }

                    String player = args[2];
                    String rank = args[3];

                    final HashMap<String, List<String>> rankPlayers = plugin.getCBResources().getRankPlayers();

                    // Valid ranks are exactly the map's keys, matched case-sensitively. An unknown
                    // rank changes nothing.
                    if(!(rankPlayers.keySet().contains(rank))) {
                        ChatBotUtils.sendMessage(sender, ChatBotMessages.getInvalidRank().replace("%s", rank));
                        return true;
                    }

                    // Removes the player from every rank that lists them, so after the add below
                    // they sit in one rank only. A player already in the target rank is removed
                    // and then appended again. Putting an existing key back only replaces its
                    // value, which is not a structural change, so doing it while iterating the key
                    // set is allowed.
                    for(String r : rankPlayers.keySet()) {
                        if(rankPlayers.get(r).contains(player)) {
                            final List<String> p = rankPlayers.get(r);
                            p.remove(player);
                            rankPlayers.put(r, p);
                        }
                    }

                    // Player names are stored as typed, with no check that such a player exists,
                    // so "Steve" and "steve" count as different entries.
                    final List<String> newGroup = rankPlayers.get(rank);
                    newGroup.add(player);
                    rankPlayers.put(rank, newGroup);

                    // The map was edited in place above, so the move is already visible through
                    // getRankPlayers before this call.
                    plugin.getCBResources().setRankPlayers(rankPlayers);

                    ChatBotUtils.sendMessage(sender, ChatBotMessages.getChangedPlayersRank().replace("%s", player).replace("%g", rank));
                    return true;
                }
            }
        }
        return false;
    }

    private void help(CommandSender sender) {
        String[] messages = {
                ChatBotUtils.helpTitle("/chatbot"),
                "/chatbot | Displays the help screen.",
                "/chatbot help | Displays the help screen.",
                "/chatbot whisper disable | Disables whispering.",
                "/chatbot whisper enable | Enables whispering.",
                "/chatbot ranks change <player> <rank> | Changes a player's rank."
        };
        ChatBotUtils.sendHelpMessages(sender, messages, ChatColor.GREEN);
    }

}
