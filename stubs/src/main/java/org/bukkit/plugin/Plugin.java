// Stand-in for the game server's plug-in API (see README): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
