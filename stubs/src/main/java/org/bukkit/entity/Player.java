// Stand-in for the game server's plug-in API (see README): a player, holding one item.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Player {
    private final ItemStack itemInHand;
    private final boolean op;

    public Player(ItemStack itemInHand, boolean op) {
        this.itemInHand = itemInHand;
        this.op = op;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public boolean isOp() {
        return op;
    }
}
