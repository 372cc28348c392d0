// Stand-in for the Bukkit API's Configuration: the values of a YAML file, read by key.
package org.bukkit.configuration;

import java.util.Map;

public class Configuration {
    private final Map<String, Object> values;

    public Configuration(Map<String, Object> values) {
        this.values = values == null ? Map.of() : values;
    }

    /** The value under path as text, or null when the key is missing. */
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
