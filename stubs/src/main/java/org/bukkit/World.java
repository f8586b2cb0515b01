// Stand-in for the game server's plug-in API (see README): the world prints each item that drops.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

public class World {
    private final PrintStream out;

    public World(PrintStream out) {
        this.out = out;
    }

    public void dropItem(Location location, ItemStack item) {
        out.println("Dropped " + item + " at " + location);
    }
}
