/*
 * Changes what players and mobs drop on death, based on the plugin config. onEntityDeath stores
 * the entity type and the event's own drops list in fields, then sends player deaths to
 * PlayerDrops and all other deaths to MobDrops. Both handlers edit that list in place, clearing it
 * and adding configured stacks, so the entity drops whatever the list holds once the handler
 * returns. In each handler a single roll from 0 to 99 is shared by every slot and compared with
 * that slot's chance.
 */
package me;

import java.util.List;
import java.util.Random;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DMEntityListener implements Listener {
	DropModifier plugin;
    public DMEntityListener(DropModifier instance) {
        plugin = instance;
    }
        /**
         * Set to true by PlayerDrops when players keep their normal drops.
         */
        private boolean stop = false;
        private EntityType creatureType;
        /**
         * Holds the event's drops list itself rather than a copy, so the handlers' changes alter
         * what the dying entity drops.
         */
        private List<ItemStack> drops;
        
    
    @EventHandler
    public void onEntityDeath(org.bukkit.event.entity.EntityDeathEvent event) {
    	
    	if(!plugin.isEnabled()) return;
    	
        creatureType = event.getEntityType();
        
        // PlayerDeathEvent extends EntityDeathEvent, so player deaths come through this same
        // handler and are split off here.
        if(event instanceof org.bukkit.event.entity.PlayerDeathEvent){
        	drops = event.getDrops();
        	PlayerDrops(event);
        	if(stop) return;
        }else{
        	drops = event.getDrops();
        	MobDrops(event);
        }
    }
    
    public void PlayerDrops(org.bukkit.event.entity.EntityDeathEvent event){
    	
    	/////////////// Player drop their inventory or not///////////////////
        String cofLocationOfPlayerDropInventory = "Drop Modifier config.Player.Player drop their inventory";
        boolean PlayerDropInventory = true;
        // getBoolean returns false for a missing key and overwrites the initial true, so if the
        // setting is absent, players lose their inventory drops.
        PlayerDropInventory  = plugin.getConfig().getBoolean(cofLocationOfPlayerDropInventory);
        
        if(PlayerDropInventory == true){ // players just drop what they normally would
        	stop = true;
        	return;
        }else{ // players wont drop their inventories but the items in the custom list will be dropped
        	// Clearing first means the player drops only the configured items below, or nothing if
        	// none pass.
        	drops.clear();
        	//do a random int to find out if they should drop based on the random int and the chance of it dropping
	        Random rnd = new Random();
	        // One roll serves all four slots, so every slot whose chance is at or above the roll
	        // passes together; a roll of 40 passes chances 40 and 90 but not 30.
	        int randomInt = rnd.nextInt(100);
	        
	        int item1 = 0;
	        int amount1 = 0;
	        int chance1 = 0;
	        
	        int item2 = 0;
	        int amount2 = 0;
	        int chance2 = 0;
	        
	        int item3 = 0;
	        int amount3 = 0;
	        int chance3 = 0;
	        
	        int item4 = 0;
	        int amount4 = 0;
	        int chance4 = 0;
	        
	        String cofLocationOfItem1 = "Drop Modifier config.Player.if not.item 1";
	        String cofLocationOfAmount1 = "Drop Modifier config.Player.if not.amount of item 1";
	        String cofLocationOfChance1 = "Drop Modifier config.Player.if not.chance of item 1";
	        
	        String cofLocationOfItem2 = "Drop Modifier config.Player.if not.item 2";
	        String cofLocationOfAmount2 = "Drop Modifier config.Player.if not.amount of item 2";
	        String cofLocationOfChance2 = "Drop Modifier config.Player.if not.chance of item 2";
	        
	        String cofLocationOfItem3 = "Drop Modifier config.Player.if not.item 3";
	        String cofLocationOfAmount3 = "Drop Modifier config.Player.if not.amount of item 3";
	        String cofLocationOfChance3 = "Drop Modifier config.Player.if not.chance of item 3";
	        
	        String cofLocationOfItem4 = "Drop Modifier config.Player.if not.item 4";
	        String cofLocationOfAmount4 = "Drop Modifier config.Player.if not.amount of item 4";
	        String cofLocationOfChance4 = "Drop Modifier config.Player.if not.chance of item 4";
	        
	        item1 = plugin.getConfig().getInt(cofLocationOfItem1);
	        amount1 = plugin.getConfig().getInt(cofLocationOfAmount1);
	        chance1 = plugin.getConfig().getInt(cofLocationOfChance1);
	        
	        item2 = plugin.getConfig().getInt(cofLocationOfItem2);
	        amount2 = plugin.getConfig().getInt(cofLocationOfAmount2);
	        chance2 = plugin.getConfig().getInt(cofLocationOfChance2);
	        
	        item3 = plugin.getConfig().getInt(cofLocationOfItem3);
	        amount3 = plugin.getConfig().getInt(cofLocationOfAmount3);
	        chance3 = plugin.getConfig().getInt(cofLocationOfChance3);
	        
	        item4 = plugin.getConfig().getInt(cofLocationOfItem4);
	        amount4 = plugin.getConfig().getInt(cofLocationOfAmount4);
	        chance4 = plugin.getConfig().getInt(cofLocationOfChance4);
	        
	        // Slots 2 to 4 sit inside this check, so they are ignored when item 1 is 0 or missing,
	        // even if they are configured.
	        if(item1 != 0){
	        	
	        	// A missing chance reads as 0 and still passes on a roll of 0.
	        	if(randomInt <= chance1){
			       	ItemStack itemDrop1 = new ItemStack(item1);
			       			itemDrop1.setAmount(amount1);
			     drops.add(itemDrop1);
			    }
	        	
	        	if(item2 != 0){
	        		if(randomInt <= chance2){
				       	ItemStack itemDrop2 = new ItemStack(item2);
				       			itemDrop2.setAmount(amount2);
				     drops.add(itemDrop2);
				    }
	        	}
	        	
	        	if(item3 != 0){
	        		if(randomInt <= chance3){
				       	ItemStack itemDrop3 = new ItemStack(item3);
				       			itemDrop3.setAmount(amount3);
				     drops.add(itemDrop3);
				    }
	        	}
	        	
	        	if(item4 != 0){
	        		if(randomInt <= chance4){
				       	ItemStack itemDrop4 = new ItemStack(item4);
				       			itemDrop4.setAmount(amount4);
				     drops.add(itemDrop4);
				    }
	        	}
	        }
	    }
    }
    
    /**
     * Reads up to three drop slots from the section named by the entity type's string form, such
     * as "Drop Modifier config.Mobs.ZOMBIE.item 1"; missing keys read as 0.
     */
    public void MobDrops(org.bukkit.event.entity.EntityDeathEvent event){
    	int item1 = 0;
        int amount1 = 0;
        int chance1 = 0;
        
        int item2 = 0;
        int amount2 = 0;
        int chance2 = 0;
        
        int item3 = 0;
        int amount3 = 0;
        int chance3 = 0;
        
        String cofLocationOfItem1 = "Drop Modifier config.Mobs." + creatureType + ".item 1";
        String cofLocationOfAmount1 = "Drop Modifier config.Mobs." + creatureType + ".amount of item 1";
        String cofLocationOfChance1 = "Drop Modifier config.Mobs." + creatureType + ".chance of item 1";
        
        String cofLocationOfItem2 = "Drop Modifier config.Mobs." + creatureType + ".item 2";
        String cofLocationOfAmount2 = "Drop Modifier config.Mobs." + creatureType + ".amount of item 2";
        String cofLocationOfChance2 = "Drop Modifier config.Mobs." + creatureType + ".chance of item 2";
        
        String cofLocationOfItem3 = "Drop Modifier config.Mobs." + creatureType + ".item 3";
        String cofLocationOfAmount3 = "Drop Modifier config.Mobs." + creatureType + ".amount of item 3";
        String cofLocationOfChance3 = "Drop Modifier config.Mobs." + creatureType + ".chance of item 3";
        
        
        item1 = plugin.getConfig().getInt(cofLocationOfItem1);
        amount1 = plugin.getConfig().getInt(cofLocationOfAmount1);
        chance1 = plugin.getConfig().getInt(cofLocationOfChance1);
        
        item2 = plugin.getConfig().getInt(cofLocationOfItem2);
        amount2 = plugin.getConfig().getInt(cofLocationOfAmount2);
        chance2 = plugin.getConfig().getInt(cofLocationOfChance2);
        
        item3 = plugin.getConfig().getInt(cofLocationOfItem3);
        amount3 = plugin.getConfig().getInt(cofLocationOfAmount3);
        chance3 = plugin.getConfig().getInt(cofLocationOfChance3);
        
        // Normal mob drops are kept unless item 1 is set; once it is, they are cleared and
        // replaced by whichever configured slots pass the roll.
        if(item1 != 0){
            drops.clear();
        	//do a random int to find out if they should drop based on the random int and the chance of it dropping
            Random rnd = new Random();
            // A single roll again covers all three slots, so a slot with a higher chance passes
            // whenever one with a lower chance does.
            int randomInt = rnd.nextInt(100);
            
            if(randomInt <= chance1){
		       	ItemStack itemDrop1 = new ItemStack(item1);
		       			itemDrop1.setAmount(amount1);
		     drops.add(itemDrop1);
		    }
            
            // Slots 2 and 3 are only considered when item 1 is set, because they sit inside that
            // block.
            if(item2 != 0){
            	if(randomInt <= chance2){
			       	ItemStack itemDrop2 = new ItemStack(item2);
			       			itemDrop2.setAmount(amount2);
			     drops.add(itemDrop2);
			    }
        	}
            
            if(item3 != 0){
            	if(randomInt <= chance3){
			       	ItemStack itemDrop3 = new ItemStack(item3);
			       			itemDrop3.setAmount(amount3);
			     drops.add(itemDrop3);
			    }
        	}
            
        }
    	
    }
}
