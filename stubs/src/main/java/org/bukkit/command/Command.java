/*
 * Stand-in for Bukkit's plug-in command, written for ChatBotPlus's tests and tries; not Bukkit. One
 * command a plugin.yml declares, with its aliases, usage line and executor.
 */
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private final List<String> aliases;
    private final String usage;
    private CommandExecutor executor;

    public Command(String name, List<String> aliases, String usage) {
        this.name = name;
        this.aliases = aliases;
        this.usage = usage;
    }

    /**
     * @return the command's name
     */
    public String getLabel() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor; when there is none, or it returns false, the sender gets the usage line.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage);
        }
    }
}
