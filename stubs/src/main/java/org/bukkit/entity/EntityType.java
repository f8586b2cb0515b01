// Stand-in for the game server's plug-in API (see README): the player and a few common mobs.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, PIG, COW, SHEEP, CHICKEN
}
