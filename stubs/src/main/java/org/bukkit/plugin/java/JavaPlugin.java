// Stand-in for the Bukkit API's JavaPlugin: loads a plug-in jar, and keeps its config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private static File loadingDataFolder;
    private static URLClassLoader loadingClassLoader;

    // Set before the subclass's own field initialisers run, so they may already call getConfig.
    private final File configFile = new File(loadingDataFolder, "config.yml");
    private final URLClassLoader classLoader = loadingClassLoader;
    private Map<String, Object> description;
    private Configuration config;

    /** Reads the jar's plugin.yml and builds its main class, loaded by a class loader of its own, with plugins/<name>/ as its data folder. */
    public static JavaPlugin load(File jar) throws Exception {
        URLClassLoader classLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = classLoader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        loadingDataFolder = new File(jar.getParentFile(), (String) description.get("name"));
        loadingDataFolder.mkdirs();
        loadingClassLoader = classLoader;
        JavaPlugin plugin = (JavaPlugin) classLoader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.description = description;
        return plugin;
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public Configuration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Writes the jar's config.yml into the data folder, unless a file is there already. */
    @Override
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = classLoader.findResource("config.yml").openStream()) {
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Reads config.yml from the data folder into a new config; while that file is absent, the jar's own. */
    @Override
    public void reloadConfig() {
        try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : classLoader.findResource("config.yml").openStream()) {
            config = new Configuration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
