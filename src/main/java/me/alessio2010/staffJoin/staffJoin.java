/*
 * Sets custom join and quit broadcast messages by permission and offers a command to reload the
 * texts from the plugin config. `onEnable` saves the default config, caches it in the shared
 * `config` field and registers the class as its own event listener. `onJoin` and `onQuit` read
 * templates from that field, and the reload command swaps in fresh values. Each handler walks a
 * fixed list of permission checks, and each match overwrites the message, so the last matching
 * check in the list decides the text.
 */
package me.alessio2010.staffJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class staffJoin extends JavaPlugin implements Listener {

    /**
     * Self-reference typed as `Plugin`, used for config access in place of `this`.
     */
    Plugin plugin = this;
    /**
     * Shared by both event handlers and the reload command. It is reassigned in `onEnable` and
     * after each reload, so handlers always read the most recently loaded values.
     */
    Configuration config = plugin.getConfig();

    public void onEnable() {
        Bukkit.getServer().getLogger().info("Thank you for using staffJoin made by exampledev! Succesfully loaded!");
        // Writes the bundled default config to the data folder only if no file exists yet, so
        // admins' edits are kept. The config is fetched again afterwards so the field holds what
        // was loaded from disk.
        plugin.saveDefaultConfig();
        config = plugin.getConfig();
        // Without this registration, neither `@EventHandler` method below would ever be called.
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    /**
     * Only the two reload names are handled; any other command routed here falls through
     * untouched.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("staffjoinreload") || cmd.getName().equalsIgnoreCase("sjr")) {
            // Console or command-block senders give `null`; they still get the reload and the chat
            // reply but no sound.
            final Player player = sender instanceof Player ? (Player) sender : null;
            if (sender.hasPermission("staffjoin.reload")) {
                plugin.reloadConfig();
                // Reassigning after `reloadConfig` makes the handlers read the reloaded values
                // rather than the ones cached earlier.
                config = plugin.getConfig();
                // Plays the level-up sound at a player sender's location as feedback. Pitch 2 is
                // the highest pitch Minecraft plays.
                if (player != null) {
                    // Volume 5 lets the sound carry beyond the default range around the sender.
                    player.getPlayer().getLocation().getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 5, 2);
                }
                sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.YELLOW + "staffJoin" + ChatColor.BLUE + "]" + ChatColor.DARK_GRAY + " Config succesfully reloaded!");
            } else {
                sender.sendMessage(ChatColor.RED + "You are not permitted to use this command!");
            }
        }
        // Returns true in every case, including denied permission, so Bukkit never prints the
        // command's usage text.
        return true;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (e.getPlayer().hasPermission("staffjoin.donormessage5")) {
            // Leave keys insert "leave" into the permission's name: `staffjoin.donormessage5`
            // reads `donorleavemessage5`. For example, `&6%PLAYER% left` for player Steve becomes
            // `&6Steve left`, then `&6` is turned into gold colour. The key must be present, or
            // the `replaceAll` call fails on a null value.
            String msg = config.getString("donorleavemessage5").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage4")) {
            String msg = config.getString("donorleavemessage4").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage3")) {
            String msg = config.getString("donorleavemessage3").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage2")) {
            String msg = config.getString("donorleavemessage2").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage1")) {
            String msg = config.getString("donorleavemessage1").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // Staff tiers come after donor tiers, so any staff tier overrides a donor tier. Within
        // each group the checks run from 5 down to 1, so tier 1 wins over higher numbers.
        if (e.getPlayer().hasPermission("staffjoin.staffmessage5")) {
            String msg = config.getString("staffleavemessage5").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage4")) {
            String msg = config.getString("staffleavemessage4").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage3")) {
            String msg = config.getString("staffleavemessage3").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage2")) {
            String msg = config.getString("staffleavemessage2").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage1")) {
            String msg = config.getString("staffleavemessage1").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // The named ranks come after all numbered tiers and override them.
        if (e.getPlayer().hasPermission("staffjoin.owner")) {
            String msg = config.getString("ownerleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.coowner")) {
            String msg = config.getString("coownerleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.headadmin")) {
            String msg = config.getString("headadminleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.admin")) {
            String msg = config.getString("adminleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.headmoderator")) {
            String msg = config.getString("headmoderatorleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.moderator")) {
            String msg = config.getString("moderatorleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // Checked last, so a helper's message takes precedence over every other rank the player
        // also holds.
        if (e.getPlayer().hasPermission("staffjoin.helper")) {
            String msg = config.getString("helperleavemessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (e.getPlayer().hasPermission("staffjoin.donormessage5")) {
            // `replaceAll` swaps every `%PLAYER%` for the name. `translateAlternateColorCodes`
            // then turns `&`-prefixed colour codes into Minecraft formatting.
            String msg = config.getString("donormessage5").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage4")) {
            String msg = config.getString("donormessage4").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage3")) {
            String msg = config.getString("donormessage3").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage2")) {
            String msg = config.getString("donormessage2").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.donormessage1")) {
            String msg = config.getString("donormessage1").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // From here the staff tiers override any donor tier matched above.
        if (e.getPlayer().hasPermission("staffjoin.staffmessage5")) {
            String msg = config.getString("staffmessage5").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage4")) {
            String msg = config.getString("staffmessage4").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage3")) {
            String msg = config.getString("staffmessage3").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage2")) {
            String msg = config.getString("staffmessage2").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.staffmessage1")) {
            String msg = config.getString("staffmessage1").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // Named ranks follow and override both numbered groups.
        if (e.getPlayer().hasPermission("staffjoin.owner")) {
            String msg = config.getString("ownermessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.coowner")) {
            String msg = config.getString("coownermessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.headadmin")) {
            String msg = config.getString("headadminmessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.admin")) {
            String msg = config.getString("adminmessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.headmoderator")) {
            String msg = config.getString("headmoderatormessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        if (e.getPlayer().hasPermission("staffjoin.moderator")) {
            String msg = config.getString("moderatormessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
        // Helper is the final check, so it wins whenever it matches together with any other
        // permission.
        if (e.getPlayer().hasPermission("staffjoin.helper")) {
            String msg = config.getString("helpermessage").replaceAll("%PLAYER%", e.getPlayer().getName());
            e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
    }
}
