/*
 * Stand-in for Bukkit's configuration section, written for ChatBotPlus's tests and tries; not
 * Bukkit. A section is one nested map of a configuration.
 */
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * @param deep not supported: only the keys directly under this section are given
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        for (Object key : values.keySet()) {
            keys.add(String.valueOf(key));
        }
        return keys;
    }
}
