/*
 * Builds a per-player view of chat settings at construction: the player's rank, that rank's prefix
 * and colour, whether they are globally muted, and the names they have muted, all looked up by
 * player name in the plugin's ChatBotResources. These values are not refreshed later, so changes
 * to resources after construction do not reach an existing instance.
 */
package com.mivoTo.ChatBotPlus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * A class to manage the player
 */
public class ChatBotPlayer {
    private ChatBotMain plugin;
    private Player player;
    private String prefix;
    private String rank;
    private String chatColour;
    private boolean globallyMuted;
    private List<String> mutedPlayers;

    public ChatBotPlayer(ChatBotMain _plugin, Player _player) {
        plugin = _plugin;
        player = _player;

        // Stays default unless the name is found in a rank's player list; if it appears in
        // several, the HashMap's iteration order decides which wins.
        rank = "default";

        for (String rank : _plugin.getCBResources().getRankPlayers().keySet()) {
            if (_plugin.getCBResources().getRankPlayers().get(rank).contains(player.getName())) {
                this.rank = rank;
                break;
            }
        }

        // Each rank's format list needs at least two entries: index 0 is the chat colour, index 1
        // the prefix.
        prefix = _plugin.getCBResources().getRankStrings().get(rank).get(1);
        chatColour = _plugin.getCBResources().getRankStrings().get(rank).get(0);
        globallyMuted = plugin.getCBResources().getGloballyMutedPlayers().contains(player.getName());
        mutedPlayers = new ArrayList<String>();
        // When the player has an entry, the list stored under their name in resources replaces the
        // new empty one.
        if (plugin.getCBResources().getMutedPlayers().keySet().contains(_player.getName())) {
            mutedPlayers = plugin.getCBResources().getMutedPlayers().get(_player.getName());
        }
    }

    /**
     * @return the player
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return the chatColour
     */
    public String getChatColour() {
        return chatColour.replace("&", "\u00a7");
    }

    public List<String> getMutedPlayers() {
        return mutedPlayers;
    }

    /**
     * @return the plugin
     */
    public ChatBotMain getPlugin() {
        return plugin;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @return the rank
     */
    public String getRank() {
        return rank;
    }

    /**
     * @return the globallyMuted
     */
    public boolean isGloballyMuted() {
        return globallyMuted;
    }

    public boolean hasPermission(String perm) {
        return player.hasPermission(perm);
    }
}
