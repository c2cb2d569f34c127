/*
 * Stand-in for Bukkit's JavaPlugin, written for ChatBotPlus's tests and tries; not Bukkit. The
 * server loads a plug-in from a jar, or a classes folder, holding its plugin.yml; its classes come
 * from a class loader that all plug-ins share, its data folder is plugins/<name>, and its resources
 * are those of that jar or folder alone.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private URLClassLoader resources;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Reads the source's plugin.yml.
     */
    public static PluginDescriptionFile describe(File source) throws IOException {
        try (URLClassLoader own = new URLClassLoader(new URL[] {source.toURI().toURL()}, null);
                InputStream in = own.findResource("plugin.yml").openStream()) {
            return new PluginDescriptionFile(in);
        }
    }

    /**
     * Creates the source's main class through the class loader that the plug-ins share.
     */
    public static JavaPlugin load(File source, PluginDescriptionFile description, ClassLoader classes, File pluginsFolder, Server server) throws Exception {
        JavaPlugin plugin = (JavaPlugin) classes.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.description = description;
        plugin.resources = new URLClassLoader(new URL[] {source.toURI().toURL()}, null);
        plugin.dataFolder = new File(pluginsFolder, description.getName());
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public String getName() {
        return description.getName();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public Command getCommand(String name) {
        for (Command command : description.getCommands()) {
            if (command.getLabel().equals(name)) {
                return command;
            }
        }
        return null;
    }

    /**
     * @return the resource in this plug-in's jar or folder, or null
     */
    public InputStream getResource(String name) {
        try {
            URL url = resources.findResource(name);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies a resource into the data folder; an existing file is kept unless replace is true.
     */
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream in = getResource(name)) {
            if (in == null) {
                throw new IllegalArgumentException("No resource " + name + " in " + getName());
            }
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save " + name + " to " + file, e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /**
     * Reads the data folder's config.yml on first use, with the jar's config.yml as defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml to " + dataFolder, e);
        }
    }
}
