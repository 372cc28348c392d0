// Stand-in for the Bukkit API's World: a sound played in it is printed on the server's console.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().out.println("Sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }

    @Override
    public String toString() {
        return name;
    }
}
