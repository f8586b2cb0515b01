/*
 * Plugin entry point: enabling it registers both drop listeners, writes any missing config
 * defaults to disk and logs the change of state.
 */
package me;

import java.util.logging.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class DropModifier extends JavaPlugin implements Listener {

    Logger log = Logger.getLogger("Minecraft");
    /**
     * Built with this plugin so the listeners can check isEnabled and read its config.
     */
    private final DMBlockListener blockListener = new DMBlockListener(this);
    private final DMEntityListener entityListener = new DMEntityListener(this);

    public void onEnable() {
    	getServer().getPluginManager().registerEvents(this.blockListener, this);
    	getServer().getPluginManager().registerEvents(this.entityListener, this);
        loadConfiguration();
        log.info("[" + "DropModifier" + "] Plugin Enabled");
    }

    public void onDisable() {
    	log.info("[" + "DropModifier" + "] Plugin Disabled");
    }
    
    public void loadConfiguration() {
        // Copies any keys missing from the saved config in from the defaults, and saveConfig
        // writes the merged result.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }     
    
}
