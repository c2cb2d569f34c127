/*
 * Stand-in for Bukkit's event priorities, written for ChatBotPlus's tests and tries; not Bukkit.
 * Handlers run in the order listed here.
 */
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGH, MONITOR
}
