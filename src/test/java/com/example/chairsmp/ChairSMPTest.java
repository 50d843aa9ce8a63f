package com.example.chairsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ChairSMPTest extends ServerTest {

    @Test
    void enableRegistersCommandAndListenerAndDisableSavesPlayerData() throws Exception {
        String out = run("join A", "A /chair", "A /chair get", "A drop");
        assertTrue(out.contains("A> === ChairSMP Commands ==="), out);
        assertTrue(out.contains("A> ✗ You cannot drop your chair."), out);
        run("stop");
        String saved = Files.readString(new File(folder, "plugins/ChairSMP/playerdata.yml").toPath());
        assertTrue(saved.contains(player("A").getUniqueId() + ":\n  chairType: "), saved);
    }

    @Test
    void persistenceGivesBackClassAndLevelOnTheNextServer() throws Exception {
        run("join A op", "join B", "A /chair give healer", "A kill B", "A /chair upgrade", "stop");
        start();
        run("join A", "A /chair get");
        assertEquals("Healer Chair [Lv2] × 1", slot("A", 0).toString());
    }
}
