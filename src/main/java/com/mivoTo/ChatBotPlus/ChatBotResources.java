/*
 * Holds the chat settings and player lists that the plugin's commands read at run time: mute maps,
 * rank maps, banned words and commands, format strings and on/off flags. Values arrive through
 * setters and are handed back as the same references, so callers such as the mute and rank
 * commands edit the stored lists and maps in place rather than replacing them. Collection and
 * String fields stay null until their setter runs, so the setters have to be called before any
 * command reads them. Four public setters store their value only when the plugin passed to the
 * constructor is named "ChatBot"; the other setters do no such check.
 */
package com.mivoTo.ChatBotPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatBotResources {

    //Resources
    private static final List<String> plugins = new ArrayList<String>();
    /**
     * Unlike ChatBotUtils.PREFIX, no space follows the closing bracket. BroadcastCommand and
     * MuteCommand put this value in place of %chatbot in the broadcast format.
     */
    private static final String PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "ChatBot" + ChatColor.DARK_GRAY + "]" + ChatColor.GRAY;
    /**
     * Its name decides whether the guarded setters accept a value, and its logger receives their
     * warnings.
     */
    private final JavaPlugin plugin;

    /**
     * Keyed by the name of the muted player. Each value lists the names of the players who muted
     * that player, as built up by MuteCommand.
     */
    private HashMap<String, List<String>> mutedPlayers;
    private HashMap<String, List<String>> rankStrings;
    /**
     * Keyed by rank name, with each value listing the player names in that rank. ChatBotCommand
     * treats the key set as the valid ranks and keeps each player in at most one list.
     */
    private HashMap<String, List<String>> rankPlayers;
    /**
     * Names muted for everyone. MuteCommand appends to this list directly through the getter.
     */
    private List<String> globallyMutedPlayers;
    /**
     * BroadcastCommand lowercases each word before checking it against these entries, so entries
     * must be stored in lower case to match.
     */
    private List<String> bannedWords;
    private List<String> bannedCommandsWhilstGMuted;
    private List<String> broadcastMessages;
    private List<String> bannedCommandAliases;
    private boolean cancelMessage;
    private boolean moderate;
    private boolean moderateWhispers;
    private boolean moderateBroadcasts;
    private boolean formatCase;
    private boolean banCommands;
    private boolean formatBroadcasts;
    private boolean enableWhispers; //Toggled via /chatbot whisper enable/disable
    private boolean broadcastingEnabled;
    private String format;
    private String whisperFormat;
    private String broadcastFormat;
    private String definedBroadcastingPrefix;
    private int broadcastDelay;

    public ChatBotResources(JavaPlugin plugin) {
        plugins.add(plugin.getDescription().getName());
        this.plugin = plugin;
    }

    /**
     * Returns the live map, not a copy, so puts made by callers change the stored state.
     */
    public HashMap<String, List<String>> getMutedPlayers() {
        return mutedPlayers;
    }

    protected void setMutedPlayers(HashMap<String, List<String>> mutedPls) {
        mutedPlayers = mutedPls;
    }

    public HashMap<String, List<String>> getRankStrings() {
        return rankStrings;
    }

    protected void setRankStrings(HashMap<String, List<String>> rankStrings) {
        this.rankStrings = rankStrings;
    }

    public HashMap<String, List<String>> getRankPlayers() {
        return rankPlayers;
    }

    /**
     * The check uses the name of the plugin given to the constructor, not the caller's. On a
     * mismatch it logs a warning and keeps the old map. Because the getter returns the live map,
     * edits made through it are already in place whether or not this call stores anything.
     */
    public void setRankPlayers(HashMap<String, List<String>> rankPlayers) {
        if(!plugin.getName().equals("ChatBot")) {
            this.plugin.getLogger().warning("Unable to use method 'setRankPlayers(rankPlayers)', use is not available to external plugins.");
            return;
        }
        this.rankPlayers = rankPlayers;
    }

    public List<String> getBannedWords() {
        return bannedWords;
    }

    protected void setBannedWords(List<String> bannedWords) {
        this.bannedWords = bannedWords;
    }

    public List<String> getGloballyMutedPlayers() {
        return globallyMutedPlayers;
    }

    protected void setGloballyMutedPlayers(List<String> globallyMutedPlayers) {
        this.globallyMutedPlayers = globallyMutedPlayers;
    }

    public boolean shouldCancelMessage() {
        return cancelMessage;
    }

    protected void setCancelMessage(boolean cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public boolean shouldModerate() {
        return moderate;
    }

    protected void setModerate(boolean moderate) {
        this.moderate = moderate;
    }

    public boolean shouldModerateWhisper() {
        return moderateWhispers;
    }

    protected void setModerateWhispers(boolean moderateWhispers) {
        this.moderateWhispers = moderateWhispers;
    }

    /**
     * Returns the shared static list itself, so additions by callers are seen by every instance.
     */
    public static List<String> getPlugins() {
        return plugins;
    }

    public static String getPrefix() {
        return PREFIX;
    }

    public String getFormat() {
        return format;
    }

    protected void setFormat(String format) {
        this.format = format;
    }

    public String getBroadcastFormat() {
        return broadcastFormat;
    }

    protected void setBroadcastFormat(String broadcastFormat) {
        this.broadcastFormat = broadcastFormat;
    }

    public String getWhisperFormat() {
        return whisperFormat;
    }

    protected void setWhisperFormat(String whisperFormat) {
        this.whisperFormat = whisperFormat;
    }

    public boolean shouldFormatCase() {
        return formatCase;
    }

    protected void setFormatCase(boolean formatCase) {
        this.formatCase = formatCase;
    }

    public List<String> getBannedCommandsWhilstGMuted() {
        return bannedCommandsWhilstGMuted;
    }

    protected void setBannedCommandsWhilstGMuted(List<String> bannedCommandsWhilstGMuted) {
        this.bannedCommandsWhilstGMuted = bannedCommandsWhilstGMuted;
    }

    protected void setBanCommands(boolean banCommands) {
        this.banCommands = banCommands;
    }

    public boolean getBanCommands() {
        return banCommands;
    }

    protected void setModerateBroadcasts(boolean moderateBroadcasts) {
        this.moderateBroadcasts = moderateBroadcasts;
    }

    public boolean shouldModerateBroadcasts() {
        return moderateBroadcasts;
    }

    protected void setFormatBroadcasts(boolean formatBroadcasts) {
        this.formatBroadcasts = formatBroadcasts;
    }

    public boolean shouldFormatBroadcasts() {
        return formatBroadcasts;
    }

    /**
     * Applies the same name check as setRankPlayers: any other plugin name leaves the flag
     * unchanged and only logs a warning.
     */
    public void setEnableWhispers(boolean enable) {
        if(!plugin.getName().equals("ChatBot")) {
            this.plugin.getLogger().warning("Unable to use method 'setEnableWhispers(enableWhispers)', use is not available to external plugins.");
            return;
        }
        this.enableWhispers = enable;
    }

    public boolean shouldEnableWhispers() {
        return enableWhispers;
    }

    public int getBroadcastDelay() {
        return broadcastDelay;
    }

    /**
     * Stored without the name check that the guarded setters apply, and without a range check, so
     * zero or negative values are kept as given.
     */
    public void setBroadcastDelay(int broadcastDelay) {
        this.broadcastDelay = broadcastDelay;
    }

    public List<String> getBroadcastMessages() {
        return broadcastMessages;
    }

    public void setBroadcastMessages(List<String> broadcastMessages) {
        if(!plugin.getName().equals("ChatBot")) {
            this.plugin.getLogger().warning("Unable to use method 'setBroadcastMessages(broadcastMessages)', use is not available to external plugins.");
            return;
        }

        this.broadcastMessages = broadcastMessages;
    }

    public String getDefinedBroadcastingPrefix() {
        return definedBroadcastingPrefix;
    }

    public void setDefinedBroadcastingPrefix(String definedBroadcastingPrefix) {
        this.definedBroadcastingPrefix = definedBroadcastingPrefix;
    }

    public List<String> getBannedCommandAliases() {
        return bannedCommandAliases;
    }

    public void setBannedCommandAliases(List<String> bannedCommandAliases) {
        if(!plugin.getName().equals("ChatBot")) {
            this.plugin.getLogger().warning("Unable to use method 'setBannedCommandAliases(list)', use is not available to external plugins.");
            return;
        }
        this.bannedCommandAliases = bannedCommandAliases;
    }

    protected void setBroadcastingEnabled(boolean broadcastingEnabled) {
        this.broadcastingEnabled = broadcastingEnabled;

    }

    public boolean isBroadcastingEnabled() {
        return broadcastingEnabled;
    }
}
