/*
 * Stand-in for Bukkit's YAML configuration, written for ChatBotPlus's tests and tries; not Bukkit.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    /**
     * @return the file's settings, none when the file does not exist
     */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read error is thrown here as UncheckedIOException, unlike Bukkit, which logs it
            // and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        Object values = new Yaml().load(reader);
        return new YamlConfiguration(values instanceof Map ? (Map<String, Object>) values : new LinkedHashMap<String, Object>());
    }
}
