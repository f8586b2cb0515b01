// Stand-in for the game server's plug-in API (see README): a spot in the world.
package org.bukkit;

public class Location {
    private final int x, y, z;

    public Location(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
