/*
 * Replaces what a broken block drops, based on the plugin config. onBlockBreak copies the block,
 * its ID, its location, the player and the held item ID into fields, then runs three handlers in
 * order: Spawners, Presets, DropsFromList. The handlers read those fields rather than their own
 * argument, so they only work after onBlockBreak has filled them. A handler that takes over a
 * break cancels the event, sets the block to air and drops its own item. Spawners and Presets also
 * set stop, so the later handlers are skipped.
 */
package me;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class DMBlockListener implements Listener {
	/**
	 * Used for the enabled check and for every config lookup.
	 */
	DropModifier plugin;
    public DMBlockListener(DropModifier instance) {
        plugin = instance;
    }
    
    private int air = 0;
    private int glassID = 20;
    private int glasspaneID = 102;
    private int gDirtID = 2;
    /**
     * Set by Spawners or Presets once they have handled a break, and checked by onBlockBreak
     * between handlers.
     */
    private boolean stop = false;
    /**
     * Per-break state written by onBlockBreak and read by the handlers; one listener instance
     * serves every break, so these values are overwritten on each event.
     */
    private Block block;
    private int blockID;
    private Player player;
    private int itemID;
    private Location blockLocation;
    private ItemStack itemToDrop;
    
    @EventHandler
    public void onBlockBreak(org.bukkit.event.block.BlockBreakEvent event) {
    	
    	// Do nothing while the plugin is disabled, or when another listener has already cancelled
    	// the break.
    	if(!plugin.isEnabled()) return;
    	 
        if (event.isCancelled()) return;
        
        block = event.getBlock();
        blockID = block.getTypeId();
        player = event.getPlayer();
        blockLocation = block.getLocation();
        ItemStack itemInHand = player.getItemInHand();
        // The held item's type ID chooses which config applies, both for the spawner tool and for
        // the keys in the List section.
        itemID = itemInHand.getTypeId();
        
        // Reset here because the field keeps its value from the previous break.
        stop = false;
    	Spawners(event);
    	if(stop) return;
    	
    	Presets(event);
    	if(stop) return;
    	
    	DropsFromList(event);
    	
    }
    
    public void Spawners(org.bukkit.event.block.BlockBreakEvent event) { // function to handle spawners giving back spawners
    	if(blockID == 52) {
            
            
            String cofLocationOfSpawner = "Drop Modifier config.Spawners.spawners give spawners";
            boolean spawnersGiveSpawnersBack  = plugin.getConfig().getBoolean(cofLocationOfSpawner);
            String cofLocationOfSpawnerItem = "Drop Modifier config.item on spawners become drops";
            int spawnerBreakItem  = plugin.getConfig().getInt(cofLocationOfSpawnerItem);
            
            // A configured item of 0 lets any held item, including an empty hand, qualify;
            // otherwise the held item ID must match exactly. A missing boolean reads as false, so
            // the feature is off unless it is set.
            if (spawnersGiveSpawnersBack == true && (itemID == spawnerBreakItem || spawnerBreakItem == 0)) {
            	// Cancelling stops the normal break and its drops, so the block is cleared to air
            	// by hand and the replacement item is dropped at its location.
            	event.setCancelled(true);
            	block.setTypeId(air);
            	
            	ItemStack spawnerToDrop = new ItemStack(blockID,event.getBlock().getData());
            	// The stack amount is fixed at one here, whatever the constructor's second
            	// argument was.
            	spawnerToDrop.setAmount(1);
            	block.getWorld().dropItem(blockLocation, spawnerToDrop);
            	
            	stop = true;
            	return;
            }
        }
    }
    
    public void Presets(org.bukkit.event.block.BlockBreakEvent event) { // function to handle all of the presets that have been hard coded in
    	
        
        String cofLocationOfGlass = "Drop Modifier config.Presets.glass always give glass back";
        boolean glassGiveGlassBack  = plugin.getConfig().getBoolean(cofLocationOfGlass);
        
        // Each preset is checked in turn, and the first matching block ID whose flag is true
        // handles the break and returns.
        if (blockID == glassID && glassGiveGlassBack == true) { // glass
            event.setCancelled(true);
            block.setTypeId(air);
            itemToDrop = new ItemStack(glassID);
            itemToDrop.setAmount(1);
            block.getWorld().dropItem(blockLocation, itemToDrop);
            
            stop = true;
            return;
        }
        
        String cofLocationOfGlasspane = "Drop Modifier config.Presets.glasspanes always give glasspanes back";
        boolean glasspaneGiveGlasspaneBack  = plugin.getConfig().getBoolean(cofLocationOfGlasspane);
        
        if (blockID == glasspaneID && glasspaneGiveGlasspaneBack == true) { // glass pane
            event.setCancelled(true);
            block.setTypeId(air);
            itemToDrop = new ItemStack(glasspaneID);
            itemToDrop.setAmount(1);
            block.getWorld().dropItem(blockLocation, itemToDrop);
            
            stop = true;
            return;
        }
        
        String cofLocationOfDirt = "Drop Modifier config.Presets.always get dirt with grass when you mine dirt with grass";
        boolean gDirtgiveGDirt  = plugin.getConfig().getBoolean(cofLocationOfDirt);
        
        if (blockID == gDirtID && gDirtgiveGDirt == true) { // dirt with grass
            event.setCancelled(true);
            block.setTypeId(air);
            itemToDrop = new ItemStack(gDirtID);
            itemToDrop.setAmount(1);
            block.getWorld().dropItem(blockLocation, itemToDrop);
            
            stop = true;
            return;
        }
        
    }
    
    public void DropsFromList(org.bukkit.event.block.BlockBreakEvent event) { //function to handle all the custom drops added by the admin
    	
        int blockDropItem = 0;
        int blockDropAmount = 0;
        int blockDropChance = 0;
        boolean blockDropOP = false;
        
        // Keys are nested by held item ID, then block ID; holding item 5 and breaking block 7
        // reads "Drop Modifier config.List.5.7.amount".
        String cofLocationOfAmount = "Drop Modifier config.List." + itemID + "." + blockID +  ".amount";
        String cofLocationOfChance = "Drop Modifier config.List." + itemID + "." + blockID +  ".chance";
        String cofLocationOfItem = "Drop Modifier config.List." + itemID + "." + blockID +  ".item";
        String cofLocationOfOP = "Drop Modifier config.List." + itemID + "." + blockID +  ".ops only";
        
        blockDropAmount = plugin.getConfig().getInt(cofLocationOfAmount);
        blockDropChance = plugin.getConfig().getInt(cofLocationOfChance);
        // Missing keys read as 0, or as false for ops only, so an item of 0 means there is no
        // entry for this pair and the break goes ahead as normal.
        blockDropItem = plugin.getConfig().getInt(cofLocationOfItem);
        blockDropOP = plugin.getConfig().getBoolean(cofLocationOfOP);
        
        
        //do a random int to find out if they should drop based on the random int and the chance of it dropping
        Random rnd = new Random();
        // nextInt(100) returns 0 to 99 and the test below uses <=, so a chance of 25 passes on 26
        // of the 100 values, and a chance of 100 or more always passes.
        int randomInt = rnd.nextInt(100);
        
        if(blockDropItem != 0){
            // With ops only set, non-op players get the normal break and drops, while ops go
            // through the same roll as the else branch.
            if(blockDropOP == true){
                if(player.isOp()){
                    if(randomInt <= blockDropChance){
                        event.setCancelled(true);
                        block.setTypeId(air);
                        itemToDrop = new ItemStack(blockDropItem);
                        // The amount comes straight from config, and a missing amount reads as 0.
                        itemToDrop.setAmount(blockDropAmount);
                        block.getWorld().dropItem(blockLocation, itemToDrop);
                    }
                }
            }else{
                if(randomInt <= blockDropChance){
                    event.setCancelled(true);
                    block.setTypeId(air);
                    itemToDrop = new ItemStack(blockDropItem);
                    itemToDrop.setAmount(blockDropAmount);
                    block.getWorld().dropItem(blockLocation, itemToDrop);
                }
            }
        }
    	
    }

}
