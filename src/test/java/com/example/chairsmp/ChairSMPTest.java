/*
 * Checks the plugin's life cycle on the server: enable wires the command and listener and unpacks
 * the resource pack, and stop saves player data that a restarted server on the same folder reads
 * back.
 */
package com.example.chairsmp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

class ChairSMPTest extends ServerTest {

    @Test
    void enableRegistersCommandAndListenerAndDisableSavesPlayerData() throws Exception {
        // Help output proves the command is registered; the refused drop proves the listener is.
        String out = run("join A", "A /chair", "A /chair get", "A drop");
        assertTrue(out.contains("A> === ChairSMP Commands ==="), out);
        assertTrue(out.contains("A> ✗ You cannot drop your chair."), out);
        run("stop");
        String saved = Files.readString(new File(folder, "plugins/ChairSMP/playerdata.yml").toPath());
        // Data sits under each player's UUID, with chairType nested beneath it.
        assertTrue(saved.contains(player("A").getUniqueId() + ":\n  chairType: "), saved);
    }

    @Test
    void persistenceGivesBackClassAndLevelOnTheNextServer() throws Exception {
        run("join A op", "join B", "A /chair give healer", "A kill B", "A /chair upgrade", "stop");
        // start builds a new server on the same temporary folder, so the saved file carries over.
        start();
        run("join A", "A /chair get");
        // A, now without op, gets back the healer at level 2 rather than a new chair.
        assertEquals("Healer Chair [Lv2] × 1", slot("A", 0).toString());
    }

    @Test
    void enableExtractsTheResourcePackToAFolderAndAZip() throws Exception {
        File data = new File(folder, "plugins/ChairSMP");
        String[] files = {"pack.mcmeta", "assets/minecraft/models/item/clock.json",
                "assets/minecraft/models/item/chair.json", "assets/minecraft/textures/item/chair.png"};
        for (String f : files) {
            try (InputStream resource = getClass().getClassLoader().getResourceAsStream("pack/" + f)) {
                // Each extracted file must match the bundled pack/ resource byte for byte.
                assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(new File(data, "resourcepack/" + f).toPath()), f);
            }
        }
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(data, "ChairSMP-resourcepack.zip")))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) entries.add(e.getName());
        }
        // The zip holds exactly these four entries, in this order, with no directory entries.
        assertEquals(List.of(files), entries);
    }
}
