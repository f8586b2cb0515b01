// Stand-in for the game server's plug-in API (see README): a player dies.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    public PlayerDeathEvent(List<ItemStack> drops) {
        super(EntityType.PLAYER, drops);
    }
}
