/*
 * Handles the /chair command: handing out, restoring, rerolling and upgrading a player's single
 * class "chair" item, plus building and recognising chair and Chair Soul items. onCommand checks
 * that the sender is a player, then dispatches on the first argument. Each subcommand updates the
 * player's PlayerData from the plugin, calls plugin.savePlayerData(), and then adds or replaces
 * items in the inventory. Items are recognised by material plus custom model data. A chair's type
 * is read back out of its display name, so createChairItem and getChairTypeFromItem must keep the
 * same name format.
 */
package com.example.chairsmp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChairCommand implements CommandExecutor {

    /**
     * The order of this list matters for random picks, which index into it, and for the order
     * shown in the "Unknown type" message. Other classes in the package can read it.
     */
    static final List<String> VALID_TYPES = Arrays.asList("builder", "strength", "healer", "explorer");
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final long REROLL_COOLDOWN_MS = 5 * 60 * 1000L;

    /**
     * Holds the time of each player's last reroll, keyed by UUID. It lives only in this instance's
     * memory and is not part of the saved player data.
     */
    private final Map<UUID, Long> rerollCooldowns = new HashMap<>();
    private final ChairSMP plugin;

    public ChairCommand(ChairSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * Every path returns true, so Bukkit never prints the command's usage string; bad input is
     * answered with explicit messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ChatColor.RED + "Players only.");
            return true;
        }
        if (args.length == 0) { sendHelp(p); return true; }

        // Subcommands are matched case-insensitively, so "GET" and "get" behave the same. Anything
        // unrecognised falls through to the help text.
        switch (args[0].toLowerCase()) {

            case "get" -> {
                PlayerData data = plugin.getPlayerData(p.getUniqueId());
                // Refuses if any chair is already in the main inventory or off hand, so /chair get
                // cannot be used to copy a chair.
                if (alreadyHasChair(p)) {
                    p.sendMessage(ChatColor.RED + "✗ You already have your chair in your inventory!");
                    return true;
                }
                String type;
                if (data.chairType == null) {
                    // First ever — random type, level 1
                    type = VALID_TYPES.get((int)(Math.random() * VALID_TYPES.size()));
                    data.chairType = type;
                    data.chairLevel = 1;
                    plugin.savePlayerData();
                    p.sendMessage(ChatColor.GOLD + "✦ " + ChatColor.GREEN + "You received a "
                            + ChatColor.YELLOW + ChatColor.BOLD + cap(type) + " Chair"
                            + ChatColor.GREEN + "! Right-click to activate.");
                } else {
                    // Restore saved type at saved level
                    type = data.chairType;
                    p.sendMessage(ChatColor.GOLD + "✦ " + ChatColor.GREEN
                            + "Your " + ChatColor.YELLOW + ChatColor.BOLD + cap(type) + " Chair"
                            + ChatColor.GREEN + " has been restored!");
                }
                // In the restore branch, the item is rebuilt at the saved level, so a level-3
                // player gets a level-3 item back.
                p.getInventory().addItem(createChairItem(type, data.chairLevel));
            }

            case "give" -> {
                if (!p.hasPermission("chairsmp.admin")) {
                    p.sendMessage(ChatColor.RED + "No permission.");
                    return true;
                }
                if (args.length < 2) {
                    p.sendMessage(ChatColor.RED + "Usage: /chair give <type> [player]");
                    return true;
                }
                String type = args[1].toLowerCase();
                if (!VALID_TYPES.contains(type)) {
                    p.sendMessage(ChatColor.RED + "Unknown type. Choose: " + String.join(", ", VALID_TYPES));
                    return true;
                }
                // The optional third argument names an online player; Bukkit.getPlayer returns
                // null if nobody matches, and that case is handled below.
                Player target = args.length >= 3 ? Bukkit.getPlayer(args[2]) : p;
                if (target == null) {
                    p.sendMessage(ChatColor.RED + "Player not found.");
                    return true;
                }
                PlayerData data = plugin.getPlayerData(target.getUniqueId());
                // Overwrites the target's saved type and resets the level to 1, then adds a fresh
                // level-1 item.
                data.chairType = type;
                data.chairLevel = 1;
                plugin.savePlayerData();
                target.getInventory().addItem(createChairItem(type, 1));
                p.sendMessage(ChatColor.GREEN + "Gave " + cap(type) + " Chair to " + target.getName() + ".");
                if (!target.equals(p)) {
                    target.sendMessage(ChatColor.GOLD + "✦ " + ChatColor.GREEN + "You received a "
                            + ChatColor.YELLOW + ChatColor.BOLD + cap(type) + " Chair"
                            + ChatColor.GREEN + "!");
                }
            }

            case "reroll" -> {
                long cd = getRerollCooldown(p);
                if (cd > 0) {
                    p.sendMessage(ChatColor.RED + "✗ Reroll cooldown: "
                            + ChatColor.YELLOW + (cd / 1000) + "s");
                    return true;
                }
                // Find and remove ALL chair items (full swap)
                String currentType = removeAllChairsAndGetType(p);
                // Pick a totally different class
                List<String> pool = new ArrayList<>(VALID_TYPES);
                // Removing the current type forces a different class. With four types the pool
                // drops to three, so a builder rerolls into strength, healer or explorer.
                if (currentType != null && pool.size() > 1) pool.remove(currentType);
                String newType = pool.get((int)(Math.random() * pool.size()));

                // Reset to level 1
                PlayerData data = plugin.getPlayerData(p.getUniqueId());
                data.chairType = newType;
                data.chairLevel = 1;
                plugin.savePlayerData();

                // The cooldown is stamped only after a successful reroll, so a refused attempt
                // does not restart the timer.
                rerollCooldowns.put(p.getUniqueId(), System.currentTimeMillis());
                p.getInventory().addItem(createChairItem(newType, 1));
                p.sendMessage(ChatColor.GOLD + "✦ " + ChatColor.GREEN + "Rerolled! Old chair removed. Got: "
                        + ChatColor.YELLOW + ChatColor.BOLD + cap(newType) + " Chair" + ChatColor.GREEN + "!");
            }

            case "upgrade" -> {
                // Use Chair Souls to level up their current chair (max 3)
                PlayerData data = plugin.getPlayerData(p.getUniqueId());
                if (data.chairType == null) {
                    p.sendMessage(ChatColor.RED + "You don't have a chair yet! Use /chair get.");
                    return true;
                }
                // Levels run from 1 to 3, so at most two upgrades are possible, each costing one
                // Chair Soul.
                if (data.chairLevel >= 3) {
                    p.sendMessage(ChatColor.RED + "Your chair is already at max level (3)!");
                    return true;
                }
                // Each level costs 1 Chair Soul
                int cost = 1;
                if (countChairSouls(p) < cost) {
                    p.sendMessage(ChatColor.RED + "You need " + cost + " §5Chair Soul§c to upgrade!");
                    return true;
                }
                // Souls are removed before the level is raised and saved, and the count was
                // checked just above, so the removal always has enough to take.
                removeChairSouls(p, cost);
                data.chairLevel++;
                plugin.savePlayerData();
                // Update the chair item in inventory
                updateChairLevelInInventory(p, data.chairType, data.chairLevel);
                p.sendMessage(ChatColor.GOLD + "✦ " + ChatColor.GREEN + cap(data.chairType)
                        + " Chair upgraded to " + ChatColor.YELLOW + "Level " + data.chairLevel
                        + ChatColor.GREEN + "!");
            }

            case "info", "classes" -> sendInfo(p);

            default -> sendHelp(p);
        }
        return true;
    }

    /**
     * Scans getContents() and then the off hand separately, so a chair in either place counts.
     */
    private boolean alreadyHasChair(Player p) {
        for (ItemStack item : p.getInventory().getContents())
            if (isChairItem(item)) return true;
        return isChairItem(p.getInventory().getItemInOffHand());
    }

    // full swap — removes ALL chair items from inventory and off hand
    private String removeAllChairsAndGetType(Player p) {
        String found = null;
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (isChairItem(contents[i])) {
                if (found == null) found = getChairTypeFromItem(contents[i]);
                p.getInventory().setItem(i, null);
            }
        }
        ItemStack off = p.getInventory().getItemInOffHand();
        if (isChairItem(off)) {
            if (found == null) found = getChairTypeFromItem(off);
            // The off hand is cleared by setting it to an AIR stack rather than null.
            p.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
        }
        return found;
    }

    /**
     * Sums stack sizes, so two slots holding 2 and 3 souls count as 5.
     */
    private int countChairSouls(Player p) {
        int count = 0;
        for (ItemStack i : p.getInventory().getContents())
            if (isChairSoul(i)) count += i.getAmount();
        return count;
    }

    /**
     * Takes from stacks in slot order until the amount is used up. Example: a cost of 1 against a
     * stack of 3 sets that stack to 2; against a stack of 1 it empties the slot and stops.
     */
    private void removeChairSouls(Player p, int amount) {
        ItemStack[] c = p.getInventory().getContents();
        for (int i = 0; i < c.length && amount > 0; i++) {
            if (isChairSoul(c[i])) {
                int avail = c[i].getAmount();
                if (avail <= amount) { amount -= avail; p.getInventory().setItem(i, null); }
                else { c[i].setAmount(avail - amount); amount = 0; }
            }
        }
    }

    /**
     * Only the first chair in the main inventory whose parsed type matches is replaced; the loop
     * returns right after that.
     */
    private void updateChairLevelInInventory(Player p, String type, int newLevel) {
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (isChairItem(contents[i]) && type.equals(getChairTypeFromItem(contents[i]))) {
                p.getInventory().setItem(i, createChairItem(type, newLevel));
                return;
            }
        }
    }

    /**
     * A chair is a CLOCK with custom model data 1000. Level and type are not checked here, so any
     * such clock counts.
     */
    static boolean isChairItem(ItemStack item) {
        if (item == null || item.getType() != Material.CLOCK || !item.hasItemMeta()) return false;
        ItemMeta m = item.getItemMeta();
        return m.hasCustomModelData() && m.getCustomModelData() == 1000;
    }

    /**
     * A Chair Soul is a NETHER_STAR with custom model data 2000; its display name plays no part.
     */
    static boolean isChairSoul(ItemStack item) {
        if (item == null || item.getType() != Material.NETHER_STAR || !item.hasItemMeta()) return false;
        ItemMeta m = item.getItemMeta();
        return m.hasCustomModelData() && m.getCustomModelData() == 2000;
    }

    /**
     * Parses the type from the display name. Example: "Healer Chair [Lv2]" with colours stripped
     * splits on " Chair" to give "Healer", which becomes "healer". A name without " Chair" yields
     * null.
     */
    static String getChairTypeFromItem(ItemStack item) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return null;
        String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
        if (!name.contains(" Chair")) return null;
        return name.split(" Chair")[0].toLowerCase().trim();
    }

    public static ItemStack createChairItem(String type, int level) {
        ItemStack item = new ItemStack(Material.CLOCK);
        ItemMeta meta = item.getItemMeta();
        // This name format is what getChairTypeFromItem parses, so changing the " Chair " text
        // would break type detection for reroll and upgrade.
        meta.setDisplayName(ChatColor.GOLD + cap(type) + " Chair " + ChatColor.GRAY + "[Lv" + level + "]");
        meta.setCustomModelData(1000);
        meta.setLore(buildLore(type, level));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack createChairSoul() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Chair Soul");
        meta.setCustomModelData(2000);
        meta.setLore(Arrays.asList(
                ChatColor.GRAY + "Use /chair upgrade to level up your chair."
        ));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The first lore line shows the level out of 3. Ability lines appear only from level 2; below
     * that a locked hint is shown. An unknown type gets only the level line and a blank line.
     */
    private static List<String> buildLore(String type, int level) {
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Level: " + ChatColor.WHITE + level + "/3");
        lore.add("");
        // Compact lore — abilities only shown if unlocked
        switch (type) {
            case "builder" -> {
                lore.add(ChatColor.YELLOW + "Effects: " + ChatColor.WHITE + "Speed II, Haste I");
                if (level >= 2) lore.add(ChatColor.YELLOW + "Ability: " + ChatColor.WHITE + "Right-click to build bridge (5 uses)");
                if (level < 2) lore.add(ChatColor.DARK_GRAY + "[Upgrade to unlock ability]");
            }
            case "strength" -> {
                lore.add(ChatColor.YELLOW + "Effects: " + ChatColor.WHITE + (level >= 2 ? "Strength II" : "Strength I"));
                if (level >= 2) lore.add(ChatColor.YELLOW + "Ability: " + ChatColor.WHITE + "+1 heart damage to enemies");
                if (level < 2) lore.add(ChatColor.DARK_GRAY + "[Upgrade to unlock ability]");
            }
            case "healer" -> {
                lore.add(ChatColor.YELLOW + "Effects: " + ChatColor.WHITE + "Regen II" + (level >= 2 ? ", Resistance II" : ""));
                if (level >= 2) lore.add(ChatColor.YELLOW + "Ability: " + ChatColor.WHITE + "Gain heart on player kill (max +2)");
                if (level >= 2) lore.add(ChatColor.YELLOW + "          " + ChatColor.WHITE + "Look at ally → give them Regen II");
                if (level < 2) lore.add(ChatColor.DARK_GRAY + "[Upgrade to unlock ability]");
            }
            case "explorer" -> {
                lore.add(ChatColor.YELLOW + "Passive: " + ChatColor.WHITE + "Permanent Speed I");
                lore.add(ChatColor.YELLOW + "Effects: " + ChatColor.WHITE + (level >= 2 ? "Luck II (active)" : "Luck I (active)"));
                if (level >= 2) lore.add(ChatColor.YELLOW + "Ability: " + ChatColor.WHITE + "Double-tap space → launch!");
                if (level < 2) lore.add(ChatColor.DARK_GRAY + "[Upgrade to unlock ability]");
            }
        }
        return lore;
    }

    private void sendHelp(Player p) {
        p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "=== ChairSMP Commands ===");
        p.sendMessage(ChatColor.YELLOW + "/chair get" + ChatColor.GRAY + " - Get/restore your chair");
        p.sendMessage(ChatColor.YELLOW + "/chair reroll" + ChatColor.GRAY + " - Swap for different chair (5 min cooldown)");
        p.sendMessage(ChatColor.YELLOW + "/chair upgrade" + ChatColor.GRAY + " - Upgrade chair with Chair Souls");
        p.sendMessage(ChatColor.YELLOW + "/chair info" + ChatColor.GRAY + " - View all chair abilities");
        // The give line is shown only to holders of chairsmp.admin, the same permission the give
        // subcommand checks.
        if (p.hasPermission("chairsmp.admin"))
            p.sendMessage(ChatColor.YELLOW + "/chair give <type> [player]" + ChatColor.GRAY + " - Admin: give specific chair");
    }

    private void sendInfo(Player p) {
        p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "=== Chair Classes ===");
        p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "BUILDER" + ChatColor.GRAY + " - Speed II + Haste I | Bridge ability (5 uses, 2min cd)");
        p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "STRENGTH" + ChatColor.GRAY + " - Strength I/II | +1 heart damage per hit");
        p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "HEALER" + ChatColor.GRAY + " - Regen II + Resistance II | Heart on player kill (max 22)");
        p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "EXPLORER" + ChatColor.GRAY + " - Permanent Speed I | Double-tap space to launch");
        p.sendMessage(ChatColor.GOLD + "Tip: " + ChatColor.GRAY + "Kill players for Chair Souls → /chair upgrade");
        p.sendMessage(ChatColor.GOLD + "Cooldown: " + ChatColor.GRAY + "20s active | 25s cooldown per activation");
    }

    /**
     * Upper-cases only the first character, so "builder" becomes "Builder". A null or empty string
     * is returned unchanged.
     */
    static String cap(String s) {
        return (s == null || s.isEmpty()) ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Returns the milliseconds left, or 0. Example: a reroll 60000 ms ago leaves 300000 - 60000 =
     * 240000, shown as 240s.
     */
    private long getRerollCooldown(Player p) {
        Long last = rerollCooldowns.get(p.getUniqueId());
        if (last == null) return 0;
        long rem = last + REROLL_COOLDOWN_MS - System.currentTimeMillis();
        // Expired entries are removed here, so the map only keeps players who are still on
        // cooldown or have not asked since.
        if (rem <= 0) { rerollCooldowns.remove(p.getUniqueId()); return 0; }
        return rem;
    }
}
