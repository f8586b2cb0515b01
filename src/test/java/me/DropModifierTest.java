/*
 * Tests the DropModifier plug-in by running it inside the Server class and comparing what the
 * server prints. Each test first calls start. start writes an admin config.yml into the plug-in's
 * data folder, nested under one top key, then loads and enables the plug-in from the test class
 * path. The test then types break or kill commands through run. The server and its world print
 * into one shared buffer, and run clears that buffer before each command, so every assertion sees
 * only the lines of one command. Blocks break and items drop at (0, 64, 0), which is why every
 * expected drop line names that spot.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in as the stand-in server loads it, with the plugin.yml and config.yml of the project. */
public class DropModifierTest {
    /**
     * Each test gets a fresh root folder, so a config saved by one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private File configFile;

    /** Writes the admin's config under "Drop Modifier config", then starts the server. */
    private void start(String config) throws Exception {
        // The server gives the plug-in the data folder plugins/<name from plugin.yml>, so this
        // path is correct only while plugin.yml names the plug-in DropModifier.
        configFile = new File(folder.getRoot(), "plugins/DropModifier/config.yml");
        configFile.getParentFile().mkdirs();
        // indent(2) shifts every line two spaces so the admin's keys nest under the top key. For
        // example, "Presets:" followed by "  glass ...: true" becomes "  Presets:" and "    glass
        // ...: true".
        Files.writeString(configFile.toPath(), "Drop Modifier config:\n" + config.indent(2));
        server = new Server(folder.getRoot(), new PrintStream(out, true));
        server.load(getClass().getClassLoader());
    }

    private String run(String command) {
        // Clearing the buffer first keeps output from start or from earlier commands out of the
        // returned text.
        out.reset();
        server.dispatch(command);
        return out.toString();
    }

    @Test
    public void enablingSavesTheBundledKeysAndKeepsTheAdminsValues() throws Exception {
        start("""
                Presets:
                  glass always give glass back: true
                """);
        // The plug-in saves its config while being enabled. The saved file keeps the admin's true
        // value and adds the bundled keys that the admin left out, at their nested indent.
        String saved = Files.readString(configFile.toPath());
        assertTrue(saved, saved.contains("glass always give glass back: true"));
        assertTrue(saved, saved.contains("glasspanes always give glasspanes back: false"));
        assertTrue(saved, saved.contains("  item on spawners become drops: 0"));
        assertTrue(saved, saved.contains("      chance of item 4: 0"));
    }

    @Test
    public void spawnerGivesBackOneSpawner() throws Exception {
        start("""
                item on spawners become drops: 278
                Spawners:
                  spawners give spawners: true
                """);
        // Breaking block 52 while holding item 278 drops one block 52. Holding item 1 leaves the
        // normal drop to the server.
        assertEquals("Dropped item 52 x1 at (0, 64, 0)\n", run("break 52 278"));
        assertEquals("Block 52 broken, the normal drop happens\n", run("break 52 1"));
    }

    @Test
    public void presetGivesGlassBack() throws Exception {
        start("""
                Presets:
                  glass always give glass back: true
                """);
        assertEquals("Dropped item 20 x1 at (0, 64, 0)\n", run("break 20"));
    }

    @Test
    public void listDropsTheItemSetForHeldItemAndBlock() throws Exception {
        start("""
                List:
                  270:
                    1: {item: 264, amount: 4, chance: 100, ops only: true}
                """);
        // The trailing "op" makes the player an operator, so the ops-only entry applies.
        assertEquals("Dropped item 264 x4 at (0, 64, 0)\n", run("break 1 270 op"));
    }

    @Test
    public void breaksThatKeepTheNormalDrop() throws Exception {
        start("""
                Presets:
                  glass always give glass back: true
                List:
                  270:
                    1: {item: 264, amount: 4, chance: 100, ops only: true}
                    4: {item: 264, amount: 4, chance: -1}
                """);
        String normal = " broken, the normal drop happens\n";
        assertEquals("ops only, no operator", "Block 1" + normal, run("break 1 270"));
        assertEquals("chance never passes", "Block 4" + normal, run("break 4 270"));
        // Block 102 keeps its normal drop because the bundled glasspanes preset is false.
        assertEquals("preset switched off", "Block 102" + normal, run("break 102"));

        // A command cannot produce a cancelled break, so the event is built and sent directly,
        // printing into the same buffer.
        Block glass = new Block(new World(new PrintStream(out, true)), new Location(0, 64, 0), 20);
        BlockBreakEvent cancelled = new BlockBreakEvent(glass, new Player(new ItemStack(0), false));
        cancelled.setCancelled(true);
        out.reset();
        server.getPluginManager().callEvent(cancelled);
        assertEquals("cancelled before the plug-in", "", out.toString());
        // Nothing printed and an unchanged block id show the plug-in neither dropped items nor
        // cleared the block for a cancelled break.
        assertEquals(20, glass.getTypeId());
    }

    @Test
    public void playerDropsTheListInsteadOfTheInventory() throws Exception {
        start("""
                Player:
                  Player drop their inventory: false
                  if not: {item 1: 264, amount of item 1: 2, chance of item 1: 100,
                           item 2: 265, amount of item 2: 1, chance of item 2: -1,
                           item 4: 266, amount of item 4: 3, chance of item 4: 100}
                """);
        // The expected output drops items 1 and 4 only. Item 2 has chance -1 and item 3 is unset,
        // and the typed inventory stack 1:64 does not drop.
        assertEquals("Dropped item 264 x2 at (0, 64, 0)\nDropped item 266 x3 at (0, 64, 0)\n",
                run("kill player 1:64"));
    }

    @Test
    public void mobDropsTheListInsteadOfItsDrops() throws Exception {
        start("""
                Mobs:
                  ZOMBIE: {item 1: 367, amount of item 1: 3, chance of item 1: 100,
                           item 2: 288, amount of item 2: 1, chance of item 2: -1}
                """);
        // The typed drop 367:1 is replaced by the listed 367 x3, and item 2 with chance -1 adds
        // nothing.
        assertEquals("Dropped item 367 x3 at (0, 64, 0)\n", run("kill zombie 367:1"));
    }

    @Test
    public void deathsWithoutAListEntry() throws Exception {
        start("""
                Player:
                  Player drop their inventory: false
                  if not: {item 2: 265, amount of item 2: 1, chance of item 2: 100}
                Mobs:
                  ZOMBIE: {item 1: 367, amount of item 1: 3, chance of item 1: 100}
                """);
        // A cow has no entry under Mobs, so its typed drop 363:2 stays as it is.
        assertEquals("mob type with no entry", "Dropped item 363 x2 at (0, 64, 0)\n", run("kill cow 363:2"));
        // With only item 2 listed, the player drops nothing at all, neither the list nor the typed
        // 1:64.
        assertEquals("item 1 unset", "PLAYER drops nothing\n", run("kill PLAYER 1:64"));
    }
}
