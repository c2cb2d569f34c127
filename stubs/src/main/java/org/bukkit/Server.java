/*
 * Stand-in for a Bukkit server, written for ChatBotPlus's tests and tries; not Bukkit, and no game.
 * It loads every jar in plugins/ (and any classes folders given), each after the plug-ins its
 * plugin.yml names under depend, registers the commands their plugin.yml declares, enables them in
 * that order, and then takes console lines:
 *   join <name> [permission ...]   a player joins with those permissions
 *   <name>: <chat text>            the player chats
 *   <name>: /<command ...>         the player runs a command
 *   /<command ...>                 the console runs a command
 *   stop                           the plug-ins are disabled and the server ends (so does end of input)
 * Every line a player or the console receives is printed as "[<receiver>] <line>".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final HelpMap helpMap = new HelpMap();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<String, Player>());
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /**
     * Loads and enables the plug-ins in root/plugins and in the given classes folders; received
     * lines go to out.
     */
    public Server(File root, PrintStream out, File... classFolders) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        File pluginsFolder = new File(root, "plugins");
        List<File> sources = new ArrayList<File>();
        File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            sources.addAll(Arrays.asList(jars));
        }
        sources.addAll(Arrays.asList(classFolders));
        List<URL> urls = new ArrayList<URL>();
        Map<File, PluginDescriptionFile> pending = new LinkedHashMap<File, PluginDescriptionFile>();
        for (File source : sources) {
            urls.add(source.toURI().toURL());
            pending.put(source, JavaPlugin.describe(source));
        }
        // One class loader for all the plug-ins, so that each can use the others' classes
        ClassLoader classes = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
        while (!pending.isEmpty()) {
            // The first plug-in whose dependencies are loaded; when there is none, the first left
            File source = pending.keySet().stream()
                    .filter(next -> pending.get(next).getDepend().stream().allMatch(name -> pluginManager.getPlugin(name) != null))
                    .findFirst().orElse(pending.keySet().iterator().next());
            JavaPlugin plugin = JavaPlugin.load(source, pending.remove(source), classes, pluginsFolder, this);
            pluginManager.getPlugins().add(plugin);
            for (Command command : plugin.getDescription().getCommands()) {
                commands.put(command.getLabel().toLowerCase(), command);
                for (String alias : command.getAliases()) {
                    commands.putIfAbsent(alias.toLowerCase(), command);
                    helpMap.addTopic(new HelpTopic("/" + alias, "Alias for /" + command.getLabel()));
                }
            }
        }
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            plugin.onEnable();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /**
     * Takes one console line.
     */
    public void handle(String line) {
        int colon = line.indexOf(": ");
        Player speaker = colon > 0 ? players.get(line.substring(0, colon)) : null;
        if (line.startsWith("join ")) {
            String[] words = line.substring(5).trim().split(" +");
            Player player = new Player(words[0], Arrays.asList(words).subList(1, words.length), out);
            players.put(player.getName(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (speaker != null) {
            String text = line.substring(colon + 2);
            if (text.startsWith("/")) {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(speaker, text);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    dispatch(speaker, text.substring(1));
                }
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(speaker, text);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    broadcastMessage(String.format(event.getFormat(), speaker.getName(), event.getMessage()));
                }
            }
        } else {
            console.sendMessage("Not understood (no such player online?): " + line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Disables the plug-ins.
     */
    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
    }

    /**
     * Sends the line to every online player and the console.
     */
    public void broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public Collection<Player> getOnlinePlayers() {
        synchronized (players) {
            return new ArrayList<Player>(players.values());
        }
    }

    /**
     * @return the online player with that UUID, or null (also for null)
     */
    public Player getPlayer(UUID id) {
        for (Player player : getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public HelpMap getHelpMap() {
        return helpMap;
    }
}
