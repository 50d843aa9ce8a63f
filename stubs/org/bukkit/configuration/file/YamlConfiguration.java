// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    /** Empty when the file is missing or unreadable. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration cfg = new YamlConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            if (new Yaml().load(in) instanceof Map<?, ?> map) cfg.root.putAll((Map<String, Object>) map);
        } catch (IOException | YAMLException ignored) {}
        return cfg;
    }
}
