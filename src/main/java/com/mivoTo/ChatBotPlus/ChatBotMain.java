/*
 * Runs the chat plugin's lifecycle: on enable it makes sure config.yml and language.yml exist in
 * the data folder, reads them into the shared ChatBotResources object and the static
 * ChatBotMessages templates, hands this plugin to the command executors and listeners, and may
 * start a looping broadcast task. Commands and listeners reach the loaded settings through
 * getCBResources. On disable the in-memory settings are copied back into the config tree and both
 * files are written, so runtime changes persist. The language file has its own reload, get and
 * save helpers, shaped like the ones JavaPlugin gives for config.yml.
 */
package com.mivoTo.ChatBotPlus;

import com.mivoTo.ChatBotPlus.Commands.BroadcastCommand;
import com.mivoTo.ChatBotPlus.Commands.ChatBotCommand;
import com.mivoTo.ChatBotPlus.Commands.MuteCommand;
import com.mivoTo.ChatBotPlus.Commands.UnmuteCommand;
import com.mivoTo.ChatBotPlus.Commands.WhisperCommand;
import com.mivoTo.ChatBotPlus.Listeners.ChatBotChatListener;
import com.mivoTo.ChatBotPlus.Listeners.ChatBotCommandListener;
import com.mivoTo.ChatBotPlus.Listeners.ChatBotJoinListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatBotMain extends JavaPlugin {
    /**
     * Settings shared with the commands, listeners and ChatBotPlayer; filled by loadConfig and
     * read back by saveConfigOptions.
     */
    private ChatBotResources resources;

    private File configFile;
    /**
     * In-memory YAML trees; values move between them and resources, and only saveConfig or
     * saveLanguageConfig write them to disk.
     */
    private FileConfiguration config;
    private File languageFile;
    private FileConfiguration languageConfig;

    /**
     * -1 means no broadcast task was scheduled; onEnable and onDisable both test for it before
     * logging or cancelling.
     */
    private int taskId = -1;

    @Override
    public void onEnable() {
        // Both handles are set before the existence checks below use them.
        languageFile = new File(getDataFolder(), "language.yml");
        configFile = new File(getDataFolder(), "config.yml");
        if (!getDataFolder().exists()) {
            getDataFolder().mkdir();
            getLogger().info("Data Folder did not exist, created it successfully.");
        }

        // Existing files are left alone, so a server owner's edits survive restarts.
        if (!configFile.exists()) {
            getLogger().info("Creating default configuration file.");
            this.saveDefaultConfig();
        }
        
        if (!languageFile.exists()) {
            getLogger().info("Creating default language file.");
            this.saveDefaultLanguageConfig();
        }

        // Order matters: the YAML trees are read first, resources is created next, and the two
        // load calls then fill ChatBotMessages and resources, so the commands, listeners and
        // broadcast check below all see loaded values.
        languageConfig = getLanguageConfig();
        config = getConfig();
        resources = new ChatBotResources(this);

        loadLanguageConfig();
        loadConfig();

        // getCommand returns null for a name not declared in the plugin descriptor, so each of
        // these five names has to be declared there.
        getCommand("broadcast").setExecutor(new BroadcastCommand(this));
        getCommand("chatbot").setExecutor(new ChatBotCommand(this));
        getCommand("mute").setExecutor(new MuteCommand(this));
        getCommand("unmute").setExecutor(new UnmuteCommand(this));
        getCommand("whisper").setExecutor(new WhisperCommand(this));

        // Instantiating listener classes
        new ChatBotChatListener(this);
        // The listener instances are not kept here; each is only given the plugin.
        new ChatBotCommandListener(this);
        new ChatBotJoinListener(this);


        // Broadcasting starts only when it is enabled and at least one message is configured;
        // otherwise taskId stays -1.
        if (resources.getBroadcastMessages().size() != 0 && resources.isBroadcastingEnabled()) {
            // A single delayed async task that loops forever and sleeps between messages, so it
            // runs on a thread of its own, off the main server thread.
            taskId = Bukkit.getScheduler().scheduleAsyncDelayedTask(this, new Runnable() {
                @Override
                public void run() {
                    // Prefix and delay are read once when the task starts, so later changes to
                    // them do not reach the running loop, while the message list is fetched again
                    // on each pass.
                    String prefix = resources.getDefinedBroadcastingPrefix();
                    // replaceAll treats its second argument as a regex replacement, so a '$' or
                    // backslash in the plugin prefix is read as a group reference or escape.
                    prefix = prefix.replaceAll("%chatbot", ChatBotResources.getPrefix());

                    int delay = resources.getBroadcastDelay();

                    // Each message is followed by a sleep, including the last, so spacing holds
                    // across the wrap-around: with a delay of 30 and three messages, each one
                    // repeats every 90 seconds.
                    while (true) {
                        List<String> messages = resources.getBroadcastMessages();
                        for (String message : messages) {
                            Bukkit.broadcastMessage(prefix + message);

                            try {
                                TimeUnit.SECONDS.sleep(delay);
                            } catch (InterruptedException e) {
                                // An interrupt ends the task for good by returning from run;
                                // nothing here restarts it.
                                getLogger().warning("Stopping pre-defined broadcast, unable to function.");
                                getLogger().warning("Please report this stack trace to PluginDev: ");
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
            });
        }

        if (taskId != -1) {
            getLogger().info("Started pre-defined broadcasting.");
        }
    }

    @Override
    public void onDisable() {
        // saveConfigOptions copies resources into the config tree first and saveConfig then writes
        // that tree to config.yml; in the other order the file would get the values loaded at
        // enable.
        saveConfigOptions();
        saveLanguageConfig();
        saveConfig();
        getLogger().info("Saved all configurations successfully.");

        if (taskId != -1) {
            // Cancels by the id kept from onEnable.
            Bukkit.getScheduler().cancelTask(taskId);
            getLogger().info("Stopped all pre-defined broadcasts.");
        }
    }

    /**
     * Saves all the built in configuration options
     */
    private void saveConfigOptions() {
        // Each path mirrors one read in loadConfig; a setting added to one method needs the same
        // path in the other to survive a restart.
        config.set("chat.options.ban_commands", resources.getBanCommands());
        config.set("chat.banned.commands", resources.getBannedCommandsWhilstGMuted());
        config.set("chat.banned.words", resources.getBannedWords());
        config.set("chat.format.broadcast_format", resources.getBroadcastFormat());
        config.set("chat.options.cancel_banned_words", resources.shouldCancelMessage());
        config.set("chat.options.enable_whispers", resources.shouldEnableWhispers());
        config.set("chat.format.chat_format", resources.getFormat());
        config.set("chat.format.format_broadcast_case", resources.shouldFormatBroadcasts());
        config.set("chat.format.format_case", resources.shouldFormatCase());
        config.set("chat.muted.global", resources.getGloballyMutedPlayers());
        config.set("chat.options.moderate_chat", resources.shouldModerate());
        config.set("chat.options.moderate_broadcasts", resources.shouldModerateBroadcasts());
        config.set("chat.options.moderate_whispers", resources.shouldModerateWhisper());
        config.set("chat.format.whisper_format", resources.getWhisperFormat());
        config.set("chat.broadcasts.prefix", resources.getDefinedBroadcastingPrefix());
        config.set("chat.broadcasts.delay", resources.getBroadcastDelay());
        config.set("chat.broadcasts.messages", resources.getBroadcastMessages());
        config.set("chat.broadcasts.enabled", resources.isBroadcastingEnabled());

        // Sets all muted players; empty mute lists are written too, so an unmute is kept.
        HashMap<String, List<String>> mutedPlayers = resources.getMutedPlayers();
        // Keys are player names, each list written under its own child path such as
        // chat.muted.individual.<name>.
        for (String key : mutedPlayers.keySet()) {
            config.set("chat.muted.individual." + key, mutedPlayers.get(key));
        }

        // Sets all ranks; empty ranks are written too, so a player moved out of one is kept out.
        HashMap<String, List<String>> rankPlayers = resources.getRankPlayers();
        for (String key : rankPlayers.keySet()) {
            config.set("chat.ranks.players." + key, rankPlayers.get(key));
        }

        // Sets all rank formats
        HashMap<String, List<String>> rankStrings = resources.getRankStrings();
        for (String key : rankStrings.keySet()) {
            // Empty format lists are skipped, so the tree keeps whatever format it already held
            // under that key.
            if (rankStrings.get(key).size() == 0) {
                continue;
            }

            config.set("chat.ranks.format." + key, rankStrings.get(key));
        }

        getLogger().info("Saved configuration successfully.");
    }

    /**
     * Loads the language
     */
    private void loadLanguageConfig() {
        // A key missing from the user's file falls back to the bundled language.yml set as
        // defaults in reloadLanguageConfig; each setter replaces the built-in text in
        // ChatBotMessages.
        ChatBotMessages.setBannedCommand(languageConfig.getString("BANNED_COMMAND"));
        ChatBotMessages.setBannedWordMessage(languageConfig.getString("USING_BANNED_WORD"));
        ChatBotMessages.setCancelBannedWordMessage(languageConfig.getString("CANCELLED_BANNED_WORD_MESSAGE"));
        ChatBotMessages.setChangedPlayersRank(languageConfig.getString("CHANGED_PLAYERS_RANK"));
        ChatBotMessages.setDisabledWhispers(languageConfig.getString("DISABLED_WHISPERS"));
        ChatBotMessages.setEnabledWhispers(languageConfig.getString("ENABLED_WHISPERS"));
        ChatBotMessages.setGloballyMutedMessage(languageConfig.getString("GLOBALLY_MUTED"));
        ChatBotMessages.setInvalidArgument(languageConfig.getString("INVALID_ARGUMENT"));
        ChatBotMessages.setInvalidRank(languageConfig.getString("INVALID_RANK"));
        ChatBotMessages.setJoinAndMuted(languageConfig.getString("JOINED_AND_CURRENTLY_MUTED"));
        ChatBotMessages.setMustBePlayer(languageConfig.getString("MUST_BE_PLAYER"));
        ChatBotMessages.setMustHavePerm(languageConfig.getString("MUST_HAVE_PERM"));
        ChatBotMessages.setMutedPlayer(languageConfig.getString("MUTED_PLAYER"));
        ChatBotMessages.setMutedPlayerGlobally(languageConfig.getString("MUTED_PLAYER_GLOBALLY"));
        ChatBotMessages.setPlayerAlreadyMuted(languageConfig.getString("PLAYER_ALREADY_MUTED"));
        ChatBotMessages.setPlayerHasYouMuted(languageConfig.getString("PLAYER_HAS_YOU_MUTED"));
        ChatBotMessages.setPlayerIsNotOnline(languageConfig.getString("PLAYER_IS_NOT_ONLINE"));
        ChatBotMessages.setPlayerIsUnmuteable(languageConfig.getString("PLAYER_IS_UNMUTEABLE"));
        ChatBotMessages.setPlayerNotMuted(languageConfig.getString("PLAYER_NOT_MUTED"));
        ChatBotMessages.setUnmutedPlayer(languageConfig.getString("UNMUTED_PLAYER"));
        ChatBotMessages.setUnmutedPlayerGlobally(languageConfig.getString("UNMUTED_PLAYER_GLOBALLY"));
        ChatBotMessages.setWhisperingDisabled(languageConfig.getString("WHISPERING_DISABLED"));
    }

    /**
     * Returns null until onEnable has run, as that is the only place resources is assigned.
     */
    public ChatBotResources getCBResources() {
        return resources;
    }

    /**
     * Loads the config.yml (built in configuration options)
     */
    private void loadConfig() {
        // JavaPlugin attaches the bundled config.yml as defaults, so a missing key takes that
        // value, and only then false, 0 or null.
        resources.setBanCommands(config.getBoolean("chat.options.ban_commands"));
        resources.setBannedCommandsWhilstGMuted(config.getStringList("chat.banned.commands"));
        resources.setBannedWords(config.getStringList("chat.banned.words"));
        resources.setBroadcastFormat(config.getString("chat.format.broadcast_format"));
        resources.setCancelMessage(config.getBoolean("chat.options.cancel_banned_words"));
        resources.setEnableWhispers(config.getBoolean("chat.options.enable_whispers"));
        resources.setFormat(config.getString("chat.format.chat_format"));
        resources.setFormatBroadcasts(config.getBoolean("chat.format.format_broadcast_case"));
        resources.setFormatCase(config.getBoolean("chat.format.format_case"));
        resources.setGloballyMutedPlayers(config.getStringList("chat.muted.global"));
        resources.setModerate(config.getBoolean("chat.options.moderate_chat"));
        resources.setModerateBroadcasts(config.getBoolean("chat.options.moderate_broadcasts"));
        resources.setModerateWhispers(config.getBoolean("chat.options.moderate_whispers"));
        resources.setWhisperFormat(config.getString("chat.format.whisper_format"));
        resources.setBroadcastDelay(config.getInt("chat.broadcasts.delay"));
        resources.setBroadcastMessages(config.getStringList("chat.broadcasts.messages"));
        resources.setDefinedBroadcastingPrefix(config.getString("chat.broadcasts.prefix"));
        resources.setBroadcastingEnabled(config.getBoolean("chat.broadcasts.enabled"));

        // Loads all individually muted players
        HashMap<String, List<String>> mutedPlayers = new HashMap<String, List<String>>();
        // getConfigurationSection returns null for a missing path, so the three sections read here
        // must exist in config.yml; getKeys(false) lists only direct children.
        for (String key : config.getConfigurationSection("chat.muted.individual").getKeys(false)) {
            mutedPlayers.put(key, config.getStringList("chat.muted.individual." + key));
        }

        // Loads all rank players
        HashMap<String, List<String>> rankPlayers = new HashMap<String, List<String>>();
        for (String key : config.getConfigurationSection("chat.ranks.players").getKeys(false)) {
            rankPlayers.put(key, config.getStringList("chat.ranks.players." + key));
        }

        // Loads all the rank strings
        HashMap<String, List<String>> rankStrings = new HashMap<String, List<String>>();
        for (String key : config.getConfigurationSection("chat.ranks.format").getKeys(false)) {
            // A format is kept only for a rank that has a players list, or for default, which
            // ChatBotPlayer falls back to; e.g. formats admin, vip and default with players listed
            // only under admin keep admin and default and warn about vip.
            if (!rankPlayers.containsKey(key) && !key.equals("default")) {
                getLogger().warning("Unable to register group '" + key + "' as it is not in the 'chat.ranks.players' key set.");
                continue;
            }

            rankStrings.put(key, config.getStringList("chat.ranks.format." + key));
        }

        // The maps are fully built before being handed over, so resources never holds a
        // half-loaded set.
        resources.setMutedPlayers(mutedPlayers);
        resources.setRankPlayers(rankPlayers);
        resources.setRankStrings(rankStrings);

        getLogger().info("Loaded configuration successfully.");
    }

    public void reloadLanguageConfig() {
        if (languageFile == null) {
            languageFile = new File(getDataFolder(), "language.yml");
        }

        // Reads language.yml from disk, replacing any tree loaded before, then layers the bundled
        // copy under it as defaults so keys missing on disk still resolve.
        languageConfig = YamlConfiguration.loadConfiguration(languageFile);
        Reader defConfigStream = null;

        try {
            // If the encoding is unsupported the exception is ignored and no defaults are
            // attached.
            defConfigStream = new InputStreamReader(this.getResource("language.yml"), "UTF8");
        } catch (UnsupportedEncodingException e) {
        }

        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            languageConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getLanguageConfig() {
        // Loads lazily on first use; onEnable's call is what triggers the first read.
        if (languageConfig == null) {
            reloadLanguageConfig();
        }

        return languageConfig;
    }

    public void saveLanguageConfig() {
        // Returns without writing when nothing was ever loaded.
        if (languageConfig == null || languageFile == null) {
            return;
        }

        try {
            getLanguageConfig().save(languageFile);
        } catch (IOException ex) {
            // Write failures are logged at SEVERE with the stack trace instead of thrown, so
            // onDisable goes on to save config.yml.
            this.getLogger().log(Level.SEVERE, "Could not save config to " + languageFile, ex);
        }
    }

    public void saveDefaultLanguageConfig() {
        if (languageFile == null) {
            languageFile = new File(getDataFolder(), "language.yml");
        }

        // saveResource with false leaves an existing file untouched.
        if (!languageFile.exists()) {
            this.saveResource("language.yml", false);
        }
    }
}
