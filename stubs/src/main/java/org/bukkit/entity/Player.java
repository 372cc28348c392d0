// Stand-in for the Bukkit API's Player: an online player, its permissions and where it stands.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final Location location;

    public Player(String name, List<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    /**
     * Only names listed at join count here; in Bukkit, operators also get permissions that nobody
     * set.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public Player getPlayer() {
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().out.println("To " + name + ": " + message);
    }
}
