// Stand-in for the game server's plug-in API (see README): a block of the world, by numeric id.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final World world;
    private final Location location;
    private int typeId;

    public Block(World world, Location location, int typeId) {
        this.world = world;
        this.location = location;
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /** Blocks made at the console carry no data value. */
    public byte getData() {
        return 0;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return world;
    }
}
