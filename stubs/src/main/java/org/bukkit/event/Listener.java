/*
 * Stand-in for Bukkit's listener marker, written for ChatBotPlus's tests and tries; not Bukkit.
 */
package org.bukkit.event;

public interface Listener {
}
