package me;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in as the stand-in server loads it, with the plugin.yml and config.yml of the project. */
public class DropModifierTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private File configFile;

    /** Writes the admin's config under "Drop Modifier config", then starts the server. */
    private void start(String config) throws Exception {
        configFile = new File(folder.getRoot(), "plugins/DropModifier/config.yml");
        configFile.getParentFile().mkdirs();
        Files.writeString(configFile.toPath(), "Drop Modifier config:\n" + config.indent(2));
        server = new Server(folder.getRoot(), System.out);
        server.load(getClass().getClassLoader());
    }

    @Test
    public void enablingSavesTheBundledKeysAndKeepsTheAdminsValues() throws Exception {
        start("""
                Presets:
                  glass always give glass back: true
                """);
        String saved = Files.readString(configFile.toPath());
        assertTrue(saved, saved.contains("glass always give glass back: true"));
        assertTrue(saved, saved.contains("glasspanes always give glasspanes back: false"));
        assertTrue(saved, saved.contains("  item on spawners become drops: 0"));
        assertTrue(saved, saved.contains("      chance of item 4: 0"));
    }
}
