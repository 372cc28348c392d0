// Stand-in for a Minecraft server: loads the plug-in jars in plugins/ and takes console lines that stand for players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private record Declared(JavaPlugin plugin, Command command) {
    }

    public final PrintStream out;
    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager();
    private final Location spawn = new Location(new World("world"), 0, 64, 0);
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Declared> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public boolean hasPermission(String permission) {
            return true;
        }

        public void sendMessage(String message) {
            out.println(message);
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // A second server here replaces the first in Bukkit, whereas Bukkit's own setServer throws
        // once a server is set.
        Bukkit.server = this;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads each jar in plugins/, declares the commands of its plugin.yml by name and alias, and enables it. */
    @SuppressWarnings("unchecked")
    public void loadPlugins() throws Exception {
        for (File jar : new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            JavaPlugin plugin = JavaPlugin.load(jar);
            Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) plugin.getDescription().getOrDefault("commands", Map.of());
            declared.forEach((name, properties) -> {
                Declared command = new Declared(plugin, new Command(name));
                commands.put(name.toLowerCase(), command);
                for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of())) {
                    commands.put(alias.toString().toLowerCase(), command);
                }
            });
            plugin.onEnable();
        }
    }

    /** Runs one console line: "join NAME [PERMISSION ...]", "quit NAME", "NAME /LABEL [ARGS ...]" or, for the console, "/LABEL [ARGS ...]". */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            Player player = new Player(words[1], List.of(Arrays.copyOfRange(words, 2, words.length)), spawn);
            players.put(words[1], player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game");
            pluginManager.callEvent(event);
            // A null join message prints as null here, whereas Bukkit broadcasts nothing when a
            // plugin clears it.
            out.println(event.getJoinMessage());
        } else if (words[0].equals("quit") && words.length == 2) {
            Player player = players.remove(words[1]);
            if (player == null) {
                out.println(words[1] + " is not online.");
                return;
            }
            PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + words[1] + " left the game");
            pluginManager.callEvent(event);
            // Likewise a null quit message prints as null, where Bukkit shows none.
            out.println(event.getQuitMessage());
        } else if (words[0].startsWith("/") || players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            int at = words[0].startsWith("/") ? 0 : 1;
            String label = words[at].substring(1);
            Declared declared = commands.get(label.toLowerCase());
            if (declared == null) {
                out.println("Unknown command. Type \"/help\" for help.");
            } else {
                // The result of onCommand is dropped; Bukkit sends the command's plugin.yml usage
                // text when it returns false.
                declared.plugin().onCommand(at == 0 ? console : players.get(words[0]), declared.command(), label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        } else {
            out.println("Unknown line: " + line);
        }
    }

    /** Starts the server in the working folder and reads console lines until "stop" or the end of the input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        server.loadPlugins();
        server.logger.info("Done. Type a line for a player, or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
    }
}
