/*
 * Exercises the plugin's event handling through scripted players: right-click activation with its
 * 20-second run and cooldown, per-class potion effects, the builder's bridge, healer regen sharing
 * and bonus hearts, strength damage changes, death and respawn, and the drop and ender-chest bans.
 * Each check drives actions such as click, hit, kill, jump or wait, then reads player state, the
 * world's non-air blocks or the printed lines, where "[bar]" marks the action bar.
 */
package com.example.chairsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.attribute.Attribute;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class ChairListenerTest extends ServerTest {

    /** Effect → amplifier, of a player's effects now. */
    static Map<PotionEffectType, Integer> effects(String name) {
        // A TreeMap gives a fixed key order, so the toString comparison in the per-class test is
        // reliable.
        Map<PotionEffectType, Integer> amplifiers = new TreeMap<>();
        // Amplifier 0 is level I, so Speed II shows as SPEED=1.
        player(name).effects.values().forEach(e -> amplifiers.put(e.type(), e.amplifier()));
        return amplifiers;
    }

    static double maxHealth(String name) { return player(name).getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(); }

    @Test
    void activationLastsTwentySecondsThenCoolsDown() {
        run("join A op", "A /chair give builder");
        String out = run("A click", "wait 1");
        assertTrue(out.contains("A> ✦ Activated Builder (20s)!\nA [bar] Builder Active [██████████] 20s"), out);
        assertEquals(Map.of(PotionEffectType.SPEED, 1, PotionEffectType.HASTE, 0), effects("A"));

        // By 21 seconds after the click the 20-second run has ended and its effects are gone.
        assertTrue(run("wait 20").contains("A> ✦ Builder expired!"));
        assertEquals(Map.of(), effects("A"));
        assertTrue(run("A click").contains("A [bar] Ability already active or on cooldown!"));
        assertEquals(Map.of(), effects("A"));
        // The ready message comes within the next 26 seconds, so by 47 seconds after the click.
        assertTrue(run("wait 26").contains("A> ✦ Builder ready! Right-click to activate."));
        assertTrue(run("A click").contains("A> ✦ Activated Builder (20s)!"));
    }

    @Test
    void eachClassGetsTheEffectsOfItsLevel() {
        run("join K op", "join V");
        // Each row is class, level, and the expected effect map as amplifiers.
        String[][] cases = {
            {"strength", "1", "{STRENGTH=0}"}, {"strength", "2", "{STRENGTH=1}"},
            {"healer", "1", "{REGENERATION=1}"}, {"healer", "2", "{REGENERATION=1, RESISTANCE=1}"},
            {"explorer", "1", "{SPEED=0, LUCK=0}"}, {"explorer", "2", "{SPEED=0, LUCK=1}"}};
        for (String[] c : cases) {
            String name = c[0] + c[1];
            run("join " + name, "K /chair give " + c[0] + " " + name);
            // Level-2 rows first earn a soul by killing V, then spend it.
            if (c[1].equals("2")) run(name + " kill V", name + " /chair upgrade");
            run(name + " click");
            assertEquals(c[2], effects(name).toString(), name);
        }
    }

    @Test
    void builderBridgeAtLevelTwo() {
        run("join A op", "join B", "A /chair give builder", "A click");
        assertTrue(run("A click").contains("A [bar] Upgrade to Level 2 to unlock bridge ability!"));
        // B stands at 0 65 3, on top of where the first bridge will run.
        run("A kill B", "A /chair upgrade", "B respawn", "B at 0 65 3 0");

        assertEquals("A> Bridge built! (4 uses left)\n", run("A click"));
        String blocks = run("blocks");
        // With A not moved, the bridge runs ten blocks along +z at y 64, from z 1 to 10.
        for (int z = 1; z <= 10; z++) assertTrue(blocks.contains("0 64 " + z + " SMOOTH_STONE\n"), blocks);
        // a second bridge across the first one stops at it
        assertEquals("A> Bridge built! (3 uses left)\n", run("A at -5 64 5 -90", "A click"));
        blocks = run("blocks");
        // Facing yaw -90 from x -5, the second bridge covers x -4 to -1 and stops before the block
        // at 0 64 5, so 10 + 4 = 14 blocks.
        assertEquals(14, blocks.lines().count(), blocks);
        assertTrue(blocks.lines().toList().containsAll(List.of("-4 64 5 SMOOTH_STONE", "-1 64 5 SMOOTH_STONE")), blocks);
        assertFalse(blocks.lines().toList().contains("1 64 5 SMOOTH_STONE"), blocks);

        // Two seconds later both bridges are gone; B, who stood on the first, has lost health and
        // A has not.
        run("wait 2");
        assertTrue(player("B").getHealth() < 20);
        assertEquals(20.0, player("A").getHealth());
        assertEquals("", run("blocks"));

        run("A click", "wait 2", "A click", "wait 2");
        assertEquals("A> Bridge built! (0 uses left)\n", run("A click"));
        run("wait 2");
        // The click after the last use only starts the 2-minute cooldown and builds nothing.
        assertEquals("A> Bridge ability on 2-minute cooldown!\n", run("A click"));
        assertTrue(run("A click").contains("A [bar] Bridge cooldown: 12"));
        assertEquals("", run("blocks"));
    }

    @Test
    void healerSharesRegenAndGainsUpToTwoHeartsOnKills() {
        // H ends at level 2, H3 at level 3 after two souls, and Ally is placed at 0 64 10.
        run("join H op", "join V", "join Ally", "join H3", "H /chair give healer", "H kill V", "H /chair upgrade",
                "H /chair give healer H3", "H3 kill V", "H3 /chair upgrade", "H3 kill V", "H3 /chair upgrade", "Ally at 0 64 10 0");
        String out = run("H click");
        assertTrue(out.contains("H> Gave Regen II to Ally for 15s!\nAlly> ♥ H shared Regen II with you!"), out);
        // 300 ticks at 20 per second is 15 seconds; amplifier 1 is Regen II.
        assertEquals(new PotionEffect(PotionEffectType.REGENERATION, 300, 1, true, true), player("Ally").effects.get(PotionEffectType.REGENERATION));
        assertTrue(run("H3 click").contains("H3> Gave Regen II to Ally for 30s!"));

        // Each bonus heart adds 2 to max health: 20 becomes 22, then 24, and a third kill leaves
        // it at 24.
        assertTrue(run("H kill V").contains("H> ♥ Gained a bonus heart! (1/2 bonus hearts)"));
        assertEquals(22.0, maxHealth("H"));
        assertTrue(run("H kill V").contains("H> ♥ Gained a bonus heart! (2/2 bonus hearts)"));
        assertTrue(run("H kill V").contains("H> Bonus hearts full (22 hearts max)."));
        assertEquals(24.0, maxHealth("H"));
    }

    @Test
    void activeStrengthHitsHarderAndTakesMore() {
        run("join S op", "join V", "S /chair give strength", "S hit V 5");
        assertEquals(15.0, player("V").getHealth());
        // Active strength turns a 5-damage hit into 7 dealt (15 to 8) and a 5-damage hit taken
        // into 6 (20 to 14); inactive, the first hit did just 5.
        run("S click", "S hit V 5", "V hit S 5");
        assertEquals(8.0, player("V").getHealth());
        assertEquals(14.0, player("S").getHealth());
    }

    @Test
    void carryingAnExplorerChairGivesSpeed() {
        run("join A op", "join B", "A /chair give explorer", "wait 3");
        assertEquals(Map.of(PotionEffectType.SPEED, 0), effects("A"));
        assertEquals(Map.of(), effects("B"));
    }

    @Test
    void deathKeepsTheChairForRespawnAndResetsBonusHearts() {
        run("join H op", "join K", "join V", "H /chair give healer", "H kill V", "H /chair upgrade", "H click", "H kill V");
        assertEquals(22.0, maxHealth("H"));
        // K holds no chair, yet killing H, who carries one, earns K a soul; H's chair does not go
        // to K.
        run("K kill H");
        assertTrue(ChairCommand.isChairSoul(slot("K", 0)));
        assertNull(slot("K", 1));
        // Death drops max health back to 20, removing the bonus heart.
        assertEquals(20.0, maxHealth("H"));

        assertFalse(run("H respawn", "wait 0.2").contains("returned"));
        assertNull(slot("H", 0));
        // The chair returns between 0.2 and 0.25 seconds after respawn, with class and level kept.
        assertTrue(run("wait 0.05").contains("H> ✦ Your chair returned to your inventory."));
        assertEquals("Healer Chair [Lv2] × 1", slot("H", 0).toString());
    }

    @Test
    void aKillerWithAChairGetsAChairSoul() {
        run("join A op", "join B", "join C", "A /chair give builder", "A kill B");
        assertTrue(ChairCommand.isChairSoul(slot("A", 1)));
        assertTrue(run("A /chair upgrade").contains("upgraded to Level 2"));
        run("C kill B");
        assertNull(slot("C", 0));
    }

    @Test
    void aChairCannotBeDroppedOtherItemsCan() {
        run("join A op", "join B", "A /chair give builder", "A kill B", "B kill A", "A respawn", "wait 1");
        // drop throws the main-hand item in slot 0: the chair is refused, while B's soul later
        // drops silently.
        assertEquals("A> ✗ You cannot drop your chair.\n", run("A drop"));
        assertTrue(ChairCommand.isChairItem(slot("A", 0)));
        assertTrue(ChairCommand.isChairSoul(slot("B", 0)));
        assertEquals("", run("B drop"));
        assertNull(slot("B", 0));
    }

    @Test
    void chairSoulsStayOutOfTheEnderChest() {
        run("join A op", "join B", "A /chair give builder", "A kill B");
        // Slot 1 holds the soul, which is refused; the chair in slot 0 may go into the ender
        // chest.
        assertEquals("A> ✗ You cannot store Chair Souls in an ender chest!\n", run("A chest 1"));
        assertTrue(ChairCommand.isChairSoul(slot("A", 1)));
        assertEquals("", run("A chest 0"));
        assertNull(slot("A", 0));
    }

    @Test
    void activeExplorerJumpLaunchesAtLevelTwoOnly() {
        // A ends at level 2 facing yaw 90, C stays at level 1, and both activate.
        run("join A op", "join B", "join C", "A /chair give explorer", "A /chair give explorer C",
                "A kill B", "A /chair upgrade", "A at 0 64 0 90", "A click", "C click");
        assertEquals("A> ★ Launched!\n", run("A jump"));
        Vector v = player("A").velocity;
        // Yaw 90 points along -x, so the launch is -0.9 on x and 1.1 up, with no z part.
        assertEquals(-0.9, v.x(), 1e-9);
        assertEquals(1.1, v.y(), 1e-9);
        assertEquals(0.0, v.z(), 1e-9);
        assertEquals("C> Upgrade to Level 2 to unlock the launch ability!\n", run("C jump"));
        assertEquals(new Vector(0, 0, 0), player("C").velocity);

        // After 21 seconds the ability has ended: flight is off and jumps print nothing.
        run("wait 21");
        assertFalse(player("A").allowFlight);
        assertEquals("", run("A jump", "C jump"));
    }
}
