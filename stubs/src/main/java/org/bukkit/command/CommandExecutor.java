/*
 * Stand-in for Bukkit's command executor, written for ChatBotPlus's tests and tries; not Bukkit.
 */
package org.bukkit.command;

public interface CommandExecutor {
    /**
     * @return false to have the sender shown the command's usage line
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
