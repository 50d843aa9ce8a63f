/*
 * Drives the /chair subcommands through scripted lines and checks the printed lines, inventory
 * slots and saved data that follow. Killing another player supplies the Chair Souls that upgrades
 * spend, so several scripts kill first.
 */
package com.example.chairsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class ChairCommandTest extends ServerTest {

    @Test
    void getGivesALevelOneChairRefusesASecondAndRestoresTheSameOne() throws Exception {
        assertTrue(run("join A", "join B", "A /chair get").contains("A> ✦ You received a "));
        // get names no class, so the class is read back from the item and checked only against
        // VALID_TYPES.
        String type = ChairCommand.getChairTypeFromItem(slot("A", 0));
        assertTrue(ChairCommand.VALID_TYPES.contains(type), type);
        // The item's uncoloured display name carries class and level, e.g. "Healer Chair [Lv1] ×
        // 1".
        assertEquals(ChairCommand.cap(type) + " Chair [Lv1] × 1", slot("A", 0).toString());
        // The class reaches playerdata.yml at once, without a server stop.
        assertTrue(Files.readString(new File(folder, "plugins/ChairSMP/playerdata.yml").toPath()).contains("chairType: " + type));

        assertTrue(run("A /chair get").contains("A> ✗ You already have your chair in your inventory!"));
        assertNull(slot("A", 1));

        // The soul pays for level 2, then moving slot 0 into the ender chest leaves A without the
        // chair.
        run("A kill B", "A /chair upgrade", "A chest 0");
        assertNull(slot("A", 0));
        assertTrue(run("A /chair get").contains("A> ✦ Your " + ChairCommand.cap(type) + " Chair has been restored!"));
        // The restored chair keeps level 2 instead of starting over at 1.
        assertEquals(ChairCommand.cap(type) + " Chair [Lv2] × 1", slot("A", 0).toString());
    }

    @Test
    void giveHandsANamedClassToAnotherPlayerAndReportsEachError() {
        // op gives A the give permission; HEALER in capitals is accepted.
        String out = run("join A op", "join B", "A /chair give HEALER B");
        assertTrue(out.contains("A> Gave Healer Chair to B."), out);
        assertTrue(out.contains("B> ✦ You received a Healer Chair!"), out);
        assertEquals("Healer Chair [Lv1] × 1", slot("B", 0).toString());

        assertEquals("B> No permission.\n", run("B /chair give builder"));
        assertEquals("A> Usage: /chair give <type> [player]\n", run("A /chair give"));
        assertEquals("A> Unknown type. Choose: builder, strength, healer, explorer\n", run("A /chair give wizard"));
        assertEquals("A> Player not found.\n", run("A /chair give builder Zed"));
        // Without a player argument give targets the sender, so an empty slot 0 means the failed
        // gives handed A nothing.
        assertNull(slot("A", 0));
    }

    @Test
    void rerollSwapsToAnotherClassAtLevelOneThenCoolsDown() {
        // Rerolling a level-2 builder shows below that the new chair drops back to level 1 and the
        // old one is gone.
        run("join A op", "join B", "A /chair give builder", "A kill B", "A /chair upgrade");
        assertTrue(run("A /chair reroll").contains("A> ✦ Rerolled! Old chair removed. Got: "));
        String type = ChairCommand.getChairTypeFromItem(slot("A", 0));
        assertNotEquals("builder", type);
        assertEquals(ChairCommand.cap(type) + " Chair [Lv1] × 1", slot("A", 0).toString());
        assertNull(slot("A", 1));

        // An immediate second reroll hits the cooldown and keeps the class.
        assertTrue(run("A /chair reroll").contains("A> ✗ Reroll cooldown: "));
        assertEquals(type, ChairCommand.getChairTypeFromItem(slot("A", 0)));
    }

    @Test
    void upgradeSpendsASoulPerLevelUpToThree() {
        run("join A op", "join B");
        assertEquals("B> You don't have a chair yet! Use /chair get.\n", run("B /chair upgrade"));
        run("A /chair give strength");
        assertEquals("A> You need 1 Chair Soul to upgrade!\n", run("A /chair upgrade"));

        run("A kill B");
        // The soul lands in slot 1, the first empty slot after the chair.
        assertTrue(ChairCommand.isChairSoul(slot("A", 1)));
        assertEquals("A> ✦ Strength Chair upgraded to Level 2!\n", run("A /chair upgrade"));
        assertNull(slot("A", 1));
        assertEquals("Level: 2/3", ChatColor.stripColor(slot("A", 0).getItemMeta().getLore().get(0)));

        // Two more souls make level 3; the next upgrade is refused and the soul kept.
        run("A kill B", "A /chair upgrade", "A kill B");
        assertEquals("A> Your chair is already at max level (3)!\n", run("A /chair upgrade"));
        assertTrue(ChairCommand.isChairSoul(slot("A", 1)));
    }

    @Test
    void infoHelpAndConsole() {
        run("join A op", "join B");
        assertTrue(run("A /chair info").contains("A> === Chair Classes ===\nA> BUILDER - Speed II + Haste I"));
        String help = run("A /chair");
        assertTrue(help.contains("A> /chair upgrade - Upgrade chair with Chair Souls"), help);
        assertTrue(help.contains("A> /chair give <type> [player] - Admin: give specific chair"), help);
        // An unknown subcommand also prints help, and non-op B's help omits give.
        help = run("B /chair dance");
        assertTrue(help.contains("B> === ChairSMP Commands ==="), help);
        assertFalse(help.contains("give"), help);
        // A line without a player name runs as the console.
        assertEquals("CONSOLE> Players only.\n", run("chair get"));
    }
}
