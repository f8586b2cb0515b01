// Stand-in for the game server's plug-in API (see README): a YAML config read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private final Map<Object, Object> values;
    private final Map<Object, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(File file, InputStream defaults) throws IOException {
        this.file = file;
        this.defaults = section(defaults == null ? null : new Yaml().load(defaults));
        this.values = section(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null);
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> section(Object loaded) {
        return loaded instanceof Map ? (Map<Object, Object>) loaded : new LinkedHashMap<>();
    }

    public FileConfiguration options() {
        return this;
    }

    /** When true, save writes the default keys that the file lacks. */
    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /** A dotted path; a missing key reads its default. */
    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map<?, ?> map)) {
                return null;
            }
            section = entry(map, key);
        }
        return section;
    }

    /** Keys are found by their text, so the number key 5 is found as "5". */
    private static Object entry(Map<?, ?> section, String key) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            if (String.valueOf(entry.getKey()).equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public void save() throws IOException {
        if (copyDefaults) {
            merge(values, defaults);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }

    /** Adds the default keys that are missing, keeping every value already set. */
    private static void merge(Map<Object, Object> into, Map<Object, Object> from) {
        for (Map.Entry<Object, Object> entry : from.entrySet()) {
            Object value = entry(into, String.valueOf(entry.getKey()));
            if (value == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (value instanceof Map && entry.getValue() instanceof Map) {
                merge(section(value), section(entry.getValue()));
            }
        }
    }
}
