// Stand-in for the Bukkit API's sounds: only the one that staffJoin plays.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
