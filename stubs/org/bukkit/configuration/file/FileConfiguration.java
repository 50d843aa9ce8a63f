// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values under dotted paths ("a.b" is key b of section a), read and written as YAML. */
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    /**
     * The deep flag is ignored, so only top-level keys come back, unlike Bukkit, where true also
     * lists nested paths such as a.b.
     */
    public Set<String> getKeys(boolean deep) { return root.keySet(); }

    @SuppressWarnings("unchecked")
    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        return node;
    }

    public String getString(String path) {
        Object v = get(path);
        return v == null ? null : v.toString();
    }

    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++)
            section = (Map<String, Object>) section.compute(keys[i], (k, v) -> v instanceof Map ? v : new LinkedHashMap<>());
        if (value == null) section.remove(keys[keys.length - 1]); else section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}
