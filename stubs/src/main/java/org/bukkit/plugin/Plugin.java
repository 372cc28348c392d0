// Stand-in for the Bukkit API's Plugin: a plug-in and its config.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.Configuration;

public interface Plugin {
    Configuration getConfig();

    void saveDefaultConfig();

    void reloadConfig();
}
