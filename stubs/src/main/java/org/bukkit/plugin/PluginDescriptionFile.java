/*
 * Stand-in for Bukkit's plugin.yml reader, written for ChatBotPlus's tests and tries; not Bukkit.
 * It reads the name, the main class, the plug-ins it depends on and the commands with their aliases
 * and usage lines.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final List<String> depend;
    private final List<Command> commands = new ArrayList<Command>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream in) {
        Map<String, Object> yaml = new Yaml().load(in);
        name = (String) yaml.get("name");
        main = (String) yaml.get("main");
        depend = (List<String>) yaml.getOrDefault("depend", List.of());
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            Map<String, Object> options = command.getValue() == null ? Map.of() : command.getValue();
            List<String> aliases = new ArrayList<String>();
            if (options.get("aliases") instanceof List) {
                aliases.addAll((List<String>) options.get("aliases"));
            } else if (options.get("aliases") != null) {
                aliases.add(options.get("aliases").toString());
            }
            commands.add(new Command(command.getKey(), aliases, (String) options.getOrDefault("usage", "/" + command.getKey())));
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    /**
     * @return the names of the plug-ins that must be loaded and enabled before this one
     */
    public List<String> getDepend() {
        return depend;
    }

    public List<Command> getCommands() {
        return commands;
    }
}
