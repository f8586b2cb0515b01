// Stand-in for the game server's plug-in API (see README): an amount of an item, by numeric id.
package org.bukkit.inventory;

public class ItemStack {
    private final int typeId;
    private int amount;

    public ItemStack(int typeId) {
        this(typeId, 1);
    }

    public ItemStack(int typeId, int amount) {
        this.typeId = typeId;
        this.amount = amount;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String toString() {
        return "item " + typeId + " x" + amount;
    }
}
