// Stand-in for the game server (see README): loads the jars of plugins/, then reads typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * In Bukkit, Server is an interface that the server software implements. Here it is a concrete
 * class with its own console loop, and it understands only the break and kill commands.
 */
public class Server {
    private static final Location SPOT = new Location(0, 64, 0);
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;
    private final PrintStream out;
    private final World world;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.world = new World(out);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.dispatch(line);
        }
        server.stop();
    }

    /** Creates the main class that the plug-in's plugin.yml names, gives it its data folder and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Only main and name are read from plugin.yml. Bukkit's loader rejects a description
        // without a version, but here such a description loads, and any other keys are ignored.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugins.add(plugin);
        plugin.setEnabled(true);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs one typed command; a line that it cannot read gets the usage line. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("break") && words.length <= 4 && (words.length < 4 || words[3].equals("op"))) {
                ItemStack held = new ItemStack(words.length > 2 ? Integer.parseInt(words[2]) : 0);
                breakBlock(Integer.parseInt(words[1]), new Player(held, words.length == 4));
            } else if (words[0].equals("kill")) {
                EntityType type = EntityType.valueOf(words[1].toUpperCase());
                List<ItemStack> drops = new ArrayList<>();
                for (int i = 2; i < words.length; i++) {
                    String[] item = words[i].split(":");
                    drops.add(new ItemStack(Integer.parseInt(item[0]), Integer.parseInt(item[1])));
                }
                kill(type, drops);
            } else {
                throw new IllegalArgumentException(line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Usage: break <block id> [held item id] [op] | kill <entity type> [item id:amount ...] | stop");
        }
    }

    /** The player breaks a block at a fixed spot; unless a listener cancelled the break, the normal drop happens. */
    private void breakBlock(int blockId, Player player) {
        Block block = new Block(world, SPOT, blockId);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            block.setTypeId(0);
            out.println("Block " + blockId + " broken, the normal drop happens");
        }
    }

    /** The entity dies with these drops; the server drops what the listeners left in the list. */
    private void kill(EntityType type, List<ItemStack> drops) {
        EntityDeathEvent event = type == EntityType.PLAYER ? new PlayerDeathEvent(drops) : new EntityDeathEvent(type, drops);
        pluginManager.callEvent(event);
        for (ItemStack item : event.getDrops()) {
            world.dropItem(SPOT, item);
        }
        if (event.getDrops().isEmpty()) {
            out.println(type + " drops nothing");
        }
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
    }
}
