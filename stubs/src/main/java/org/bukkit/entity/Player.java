/*
 * Stand-in for Bukkit's player, written for ChatBotPlus's tests and tries; not Bukkit. A player has
 * the permissions it joined with, and prints each line it receives tagged with its name.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final UUID id;
    private final Collection<String> permissions;
    private final PrintStream out;

    public Player(String name, Collection<String> permissions, PrintStream out) {
        this.name = name;
        // The UUID an offline-mode server gives the name.
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = permissions;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
