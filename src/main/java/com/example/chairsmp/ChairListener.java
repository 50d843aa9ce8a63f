/*
 * Runs timed chair abilities for players who right-click a chair item. Activation applies potion
 * effects for that chair type for 20 seconds, then a 25-second cooldown follows, and one repeating
 * task per player shows both on the action bar. Two maps carry that state: timerTasks holds a
 * player for the whole active-plus-cooldown span, while activeChair holds the type only during the
 * active span, so handlers test both to mean "ability currently running". Other handlers read this
 * state to add strength damage, healer bonus hearts, explorer launches and builder bridges. Death,
 * respawn, drop and ender-chest handlers keep chair items from being lost and keep chair souls out
 * of ender chests.
 */
package com.example.chairsmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class ChairListener implements Listener {

    /**
     * Potion durations are in ticks while the countdown is in seconds; at 20 ticks per second, 20
     * * 20 = 400 ticks matches ACTIVE_SECONDS = 20, so changing one needs the other changed to
     * keep effects and bar in step.
     */
    private static final int ACTIVE_TICKS     = 20 * 20;
    private static final int COOLDOWN_TICKS   = 25 * 20;
    private static final int ACTIVE_SECONDS   = 20;
    private static final int COOLDOWN_SECONDS = 25;

    // UUID -> active chair type ("builder","strength","healer","explorer")
    private final Map<UUID, String>          activeChair   = new HashMap<>();
    // UUID -> countdown task (action bar looping every second)
    private final Map<UUID, BukkitTask>      timerTasks    = new HashMap<>();
    // UUID -> chairs saved on death
    private final Map<UUID, List<ItemStack>> deathChairs   = new HashMap<>();
    // Bridge state: uses remaining, cooldown end
    private final Map<UUID, Integer>         bridgeUses    = new HashMap<>();
    /**
     * Wall-clock end of the bridge cooldown in milliseconds from System.currentTimeMillis; it is
     * never cleared by the ability countdown, so it carries across activations.
     */
    private final Map<UUID, Long>            bridgeCdEnd   = new HashMap<>();
    private final Map<UUID, BukkitTask> healerTargetTasks = new HashMap<>();

    /**
     * Source of the shared PlayerData records and owner of every task scheduled here.
     */
    private final ChairSMP plugin;

    public ChairListener(ChairSMP plugin) { this.plugin = plugin; }

    // ── Called once from onEnable to start periodic passive tasks ─────────────
    public void startPassiveTasks() {
        // Explorer: every 3 s re-apply Speed passive
        new BukkitRunnable() {
            @Override public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (hasChairType(p, "explorer"))
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 80, 0, true, false, false));
                }
            }
        }.runTaskTimer(plugin, 0L, 60L);
    }

    // ── Right-click activation ─────────────────────────────────────────────────

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only right-clicks trigger; left-clicks and physical actions pass through untouched.
        if (event.getAction() != Action.RIGHT_CLICK_AIR
                && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        UUID   uuid   = player.getUniqueId();

        ItemStack item;
        // The event fires once per hand, so the item is read from the hand the event names; any
        // other hand value ends handling.
        if (event.getHand() == EquipmentSlot.HAND)
            item = player.getInventory().getItemInMainHand();
        else if (event.getHand() == EquipmentSlot.OFF_HAND)
            item = player.getInventory().getItemInOffHand();
        else return;

        if (!ChairCommand.isChairItem(item)) return;
        // Cancelling stops the chair item's normal use and comes before the type check, so even a
        // chair item with no type does nothing.
        event.setCancelled(true);

        String type = ChairCommand.getChairTypeFromItem(item);
        if (type == null) return;

        // While active or on cooldown: an active builder places a bridge, anything else is blocked
        if (timerTasks.containsKey(uuid)) {
            if ("builder".equals(activeChair.get(uuid)))
                tryBuildBridge(player);
            else
                sendBar(player, ChatColor.RED + "Ability already active or on cooldown!");
            return;
        }

        // Fresh activation only reaches here
        PlayerData data = plugin.getPlayerData(uuid);
        // Stored before effects and countdown start so the damage, kill and flight handlers see
        // the type at once.
        activeChair.put(uuid, type);
        applyEffects(player, type, data.chairLevel);

        // Each activation refills five bridge charges, though a running bridgeCdEnd cooldown still
        // applies.
        if ("builder".equals(type))
            bridgeUses.put(uuid, 5);

        // Regen is handed out once, at activation, to whichever player the healer is looking at.
        if ("healer".equals(type) && data.chairLevel >= 2) {
            giveRegenToAlly(player);
        }

        player.sendMessage(ChatColor.GOLD + "✦ " + ChatColor.GREEN
                + "Activated " + ChatColor.YELLOW + ChatColor.BOLD + ChairCommand.cap(type)
                + ChatColor.GREEN + " (20s)!");
        startCountdown(player, type);
    }

    // ── Countdown / action bar ─────────────────────────────────────────────────

    private void startCountdown(Player player, String type) {
        UUID uuid = player.getUniqueId();

        // Runs every 20 ticks from now: runs 1 to 20 show 20s down to 1s, run 21 removes effects
        // and sets cooldown to 25, runs 22 to 46 show 25s down to 1s, and run 47 clears the bar,
        // frees the player and stops, about 46 seconds after activation.
        BukkitTask task = new BukkitRunnable() {
            int active   = ACTIVE_SECONDS;
            // -1 marks the active phase; 0 is a separate final state that triggers the reset, so
            // the sentinel must stay negative.
            int cooldown = -1;
            @Override public void run() {
                Player p = plugin.getServer().getPlayer(uuid);
                // If the player has left, both map entries go and the task stops, so after
                // rejoining the next activation starts with no cooldown.
                if (p == null || !p.isOnline()) { cleanup(uuid); cancel(); return; }

                if (cooldown < 0) {
                    if (active > 0) {
                        sendBar(p, ChatColor.YELLOW + "" + ChatColor.BOLD + ChairCommand.cap(type)
                                + ChatColor.GREEN + " Active " + bar(active, ACTIVE_SECONDS, ChatColor.GREEN)
                                + ChatColor.GREEN + " " + active + "s");
                        active--;
                    } else {
                        // Expiry comes one run after the bar shows 1s; clearing activeChair ends
                        // the strength, healer and explorer bonuses while timerTasks still blocks
                        // reactivation.
                        removeEffects(p, type);
                        activeChair.remove(uuid);
                        p.sendMessage(ChatColor.RED + "✦ " + ChairCommand.cap(type) + " expired!");
                        cooldown = COOLDOWN_SECONDS;
                    }
                } else if (cooldown > 0) {
                    sendBar(p, ChatColor.YELLOW + "" + ChatColor.BOLD + ChairCommand.cap(type)
                            + ChatColor.RED + " Cooldown " + bar(cooldown, COOLDOWN_SECONDS, ChatColor.RED)
                            + ChatColor.RED + " " + cooldown + "s");
                    cooldown--;
                } else {
                    clearBar(p);
                    // Removing this entry is what lets the next right-click reach a fresh
                    // activation.
                    timerTasks.remove(uuid);
                    p.sendMessage(ChatColor.GREEN + "✦ " + ChairCommand.cap(type)
                            + " ready! Right-click to activate.");
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);

        // Stored after runTaskTimer returns; the scheduler runs the first pass on a later tick, so
        // the entry exists before the task can remove it.
        timerTasks.put(uuid, task);
    }

    /**
     * Used when the player logs out mid-timer; it forgets the player so neither state nor cooldown
     * carries over.
     */
    private void cleanup(UUID uuid) { activeChair.remove(uuid); timerTasks.remove(uuid); }

    // ── Death handling ─────────────────────────────────────────────────────────
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        UUID   uuid   = player.getUniqueId();

        // Save chairs out of drop list so we can give them back on respawn
        List<ItemStack> chairs = new ArrayList<>();
        // Chair items are cloned into the list and removed from the drops in one pass, so nothing
        // of them falls to the ground; the list is kept only if non-empty.
        event.getDrops().removeIf(i -> {
            if (ChairCommand.isChairItem(i)) { chairs.add(i.clone()); return true; }
            return false;
        });
        if (!chairs.isEmpty()) deathChairs.put(uuid, chairs);

        // Reset bonus hearts in data and on the max-health attribute
        PlayerData data = plugin.getPlayerData(uuid);
        // Bonus hearts last only until death: base max health returns to 20.0 (ten hearts) and the
        // reset is written to disk at once.
        if (data.extraHearts > 0) {
            data.extraHearts = 0;
            plugin.savePlayerData();
            AttributeInstance attr = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) attr.setBaseValue(20.0);
        }
    }

    // ── Give chairs back 5 ticks after respawn ─────────────────────────────────
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // remove both fetches and clears the saved chairs, so they are handed back only once.
        List<ItemStack> chairs = deathChairs.remove(player.getUniqueId());
        if (chairs != null)
            new BukkitRunnable() {
                @Override public void run() {
                    for (ItemStack c : chairs) player.getInventory().addItem(c);
                    player.sendMessage(ChatColor.GREEN + "✦ Your chair returned to your inventory.");
                }
            }.runTaskLater(plugin, 5L);
    }

    // ── Kill: drop chair soul ──────────────────────────────────────────────────

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // getKiller is set only for deaths credited to a player, so mob and environment kills stop
        // here.
        Player killer = event.getEntity().getKiller();
        if (killer == null) return;
        UUID kUUID = killer.getUniqueId();

        PlayerData kData = plugin.getPlayerData(kUUID);
        // A player killed by someone who has a chair drops a chair soul
        if (kData.chairType != null && event.getEntity() instanceof Player) {
            event.getDrops().add(ChairCommand.createChairSoul());
        }

        // Together these checks mean the killer's healer ability is in its active phase.
        if (event.getEntity() instanceof Player
                && "healer".equals(activeChair.get(kUUID))
                && timerTasks.containsKey(kUUID)) {
            // Each player kill adds one bonus heart up to two: base max health becomes 20 + 2 ×
            // extraHearts, so 22.0 after the first and 24.0 after the second, and the killer heals
            // 2 points capped at the new maximum.
            if (kData.extraHearts < 2) {
                kData.extraHearts++;
                plugin.savePlayerData();
                AttributeInstance attr = killer.getAttribute(Attribute.GENERIC_MAX_HEALTH);
                if (attr != null) {
                    attr.setBaseValue(20.0 + kData.extraHearts * 2.0);
                    killer.setHealth(Math.min(killer.getHealth() + 2.0, attr.getValue()));
                }
                killer.sendMessage(ChatColor.LIGHT_PURPLE + "♥ Gained a bonus heart! ("
                        + kData.extraHearts + "/2 bonus hearts)");
            } else {
                killer.sendMessage(ChatColor.GRAY + "Bonus hearts full (22 hearts max).");
            }
        }
    }

    // ── Damage modifiers ───────────────────────────────────────────────────────

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only direct player attackers count; a projectile hit names the projectile as damager and
        // is skipped.
        if (!(event.getDamager() instanceof Player attacker)) return;
        UUID uuid = attacker.getUniqueId();
        String type = activeChair.get(uuid);
        if (type == null || !timerTasks.containsKey(uuid)) return;
        // A flat bonus during active strength: a 5-point hit becomes 7.
        if ("strength".equals(type)) event.setDamage(event.getDamage() + 2.0);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player victim)) return;
        UUID uuid = victim.getUniqueId();
        String type = activeChair.get(uuid);
        // An active strength user takes 20% more from every damage source, e.g. 10 points becomes
        // 12.
        if ("strength".equals(type) && timerTasks.containsKey(uuid))
            event.setDamage(event.getDamage() * 1.2);
    }

    // ── Explorer Level 2: double-jump launch ──────────────────────────────────

    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        // Creative and spectator players are skipped so their normal flying is never cancelled.
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        UUID uuid = player.getUniqueId();
        // applyEffects enabled flight for explorers, so a double-tap of jump arrives here as a
        // flight toggle; outside the active explorer phase nothing happens.
        if (!"explorer".equals(activeChair.get(uuid)) || !timerTasks.containsKey(uuid)) return;
        PlayerData data = plugin.getPlayerData(uuid);
        // Cancelling here too stops a level-1 explorer from actually starting to fly.
        if (data.chairLevel < 2) {
            player.sendMessage(ChatColor.RED + "Upgrade to Level 2 to unlock the launch ability!");
            event.setCancelled(true); return;
        }
        event.setCancelled(true);
        // Yaw 0 faces +Z: -sin(0) = 0 and cos(0) = 1 give velocity (0, 1.1, 0.9); yaw 90 gives
        // about (-0.9, 1.1, 0), a push along the look direction plus a fixed upward boost.
        float yaw = player.getLocation().getYaw();
        double vx = -Math.sin(Math.toRadians(yaw)) * 0.9;
        double vz =  Math.cos(Math.toRadians(yaw)) * 0.9;
        player.setVelocity(new Vector(vx, 1.1, vz));
        player.sendMessage(ChatColor.GREEN + "★ Launched!");
    }

    // ── Drop protection ────────────────────────────────────────────────────────

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        // Applies to every chair item whatever its activation state; cancelling keeps it in the
        // inventory.
        if (ChairCommand.isChairItem(event.getItemDrop().getItemStack())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "✗ You cannot drop your chair.");
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Chair souls cannot be moved while an ender chest is open
        if (event.getInventory().getType() != InventoryType.ENDER_CHEST) return;
        ItemStack cursor  = event.getCursor();
        ItemStack current = event.getCurrentItem();
        // Both the cursor item and the clicked slot are tested, and because the check uses the top
        // inventory's type, soul clicks in the player's own slots are blocked too while an ender
        // chest is open.
        if (ChairCommand.isChairSoul(cursor) || ChairCommand.isChairSoul(current)) {
            event.setCancelled(true);
            if (event.getWhoClicked() instanceof Player p)
                p.sendMessage(ChatColor.RED + "✗ You cannot store Chair Souls in an ender chest!");
        }
    }

    // ── Builder ability ────────────────────────────────────────────────────────

    private void tryBuildBridge(Player player) {
        UUID uuid = player.getUniqueId();
        PlayerData data = plugin.getPlayerData(uuid);
        if (data.chairLevel < 2) {
            sendBar(player, ChatColor.RED + "Upgrade to Level 2 to unlock bridge ability!");
            return;
        }
        Long cdEnd = bridgeCdEnd.get(uuid);
        // The cooldown is checked before charges; remaining time rounds up, e.g. 4,500 ms left
        // gives 4 + 1 = 5s.
        if (cdEnd != null && System.currentTimeMillis() < cdEnd) {
            long remaining = (cdEnd - System.currentTimeMillis()) / 1000 + 1;
            sendBar(player, ChatColor.RED + "Bridge cooldown: " + ChatColor.YELLOW + remaining + "s");
            return;
        }
        int uses = bridgeUses.getOrDefault(uuid, 5);
        // The click after the last charge starts the 2-minute cooldown and refills five charges,
        // but builds nothing itself.
        if (uses <= 0) {
            bridgeCdEnd.put(uuid, System.currentTimeMillis() + 120_000L);
            bridgeUses.put(uuid, 5);
            player.sendMessage(ChatColor.RED + "Bridge ability on 2-minute cooldown!");
            return;
        }
        List<Block> placed = buildBridge(player);
        // An empty list means the first block ahead was not air; no charge is spent.
        if (placed.isEmpty()) {
            player.sendMessage(ChatColor.RED + "No space to build a bridge!");
            return;
        }
        bridgeUses.put(uuid, uses - 1);
        int remaining = uses - 1;
        player.sendMessage(ChatColor.GREEN + "Bridge built! " + ChatColor.GRAY + "("
                + remaining + " use" + (remaining == 1 ? "" : "s") + " left)");
        // Starts after 20 ticks and runs twice: at 1s and 2s it damages other players on the
        // bridge, and the second run also removes the blocks.
        new BukkitRunnable() {
            int tick = 0;
            @Override public void run() {
                tick++;
                for (Block b : placed) {
                    for (Player target : b.getWorld().getPlayers()) {
                        if (target.getUniqueId().equals(uuid)) continue;
                        Location bl = b.getLocation().add(0.5, 1.0, 0.5);
                        // distanceSquared below 1.5 means within about 1.22 blocks of the point
                        // just above the block's centre; the check runs per block, so a player
                        // near several blocks is hit once for each, with the builder credited as
                        // damager.
                        if (target.getLocation().distanceSquared(bl) < 1.5) target.damage(2.0, player);
                    }
                }
                if (tick >= 2) {
                    // Only blocks still smooth stone are cleared, so a block changed in the
                    // meantime is left alone.
                    for (Block b : placed) if (b.getType() == Material.SMOOTH_STONE) b.setType(Material.AIR);
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * Uses the same yaw direction as the launch; each step i from 1 to 10 is rounded to a block
     * column at foot level, e.g. at yaw 45, dx ≈ -0.707 and dz ≈ 0.707, so i = 1 lands on (startX
     * - 1, startZ + 1).
     */
    private List<Block> buildBridge(Player player) {
        float yaw = player.getLocation().getYaw();
        double dx = -Math.sin(Math.toRadians(yaw));
        double dz =  Math.cos(Math.toRadians(yaw));
        int startX = player.getLocation().getBlockX();
        int startY = player.getLocation().getBlockY();
        int startZ = player.getLocation().getBlockZ();
        List<Block> placed = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            int bx = (int) Math.round(startX + dx * i);
            int bz = (int) Math.round(startZ + dz * i);
            Block b = player.getWorld().getBlockAt(bx, startY, bz);
            // Stops at the first block that is not air or cave air, so terrain is never
            // overwritten and a bridge may be shorter than ten.
            if (b.getType() != Material.AIR && b.getType() != Material.CAVE_AIR) break;
            b.setType(Material.SMOOTH_STONE);
            placed.add(b);
        }
        return placed;
    }

    // ── Healer ─────────────────────────────────────────────────────────────────

    private void giveRegenToAlly(Player healer) {
        // Only a player the healer looks at within 15 blocks gets regen; no target, a non-player
        // or the healer themself means nothing is given.
        Entity target = healer.getTargetEntity(15);
        if (!(target instanceof Player ally) || ally.equals(healer)) return;
        // 300 ticks is 15s and 600 ticks is 30s; amplifier 1 is Regen II, and the message reports
        // duration / 20 seconds.
        int duration = plugin.getPlayerData(healer.getUniqueId()).chairLevel >= 3 ? 600 : 300;
        ally.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, 1, true, true));
        healer.sendMessage(ChatColor.GREEN + "Gave Regen II to " + ChatColor.YELLOW
                + ally.getName() + ChatColor.GREEN + " for " + (duration / 20) + "s!");
        ally.sendMessage(ChatColor.LIGHT_PURPLE + "♥ " + healer.getName()
                + ChatColor.GREEN + " shared Regen II with you!");
    }

    // ── Effects ────────────────────────────────────────────────────────────────

    private void applyEffects(Player p, String type, int level) {
        // Every duration equals ACTIVE_TICKS, so effects wear off with the countdown; level 2
        // raises the amplifiers of strength and explorer luck and adds Resistance II for healers.
        switch (type) {
            case "builder" -> {
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, ACTIVE_TICKS, 1, true, true));
                p.addPotionEffect(new PotionEffect(PotionEffectType.HASTE,  ACTIVE_TICKS, 0, true, true));
            }
            case "strength" -> {
                int amp = level >= 2 ? 1 : 0;
                p.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, ACTIVE_TICKS, amp, true, true));
            }
            case "healer" -> {
                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ACTIVE_TICKS, 1, true, true));
                if (level >= 2) p.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, ACTIVE_TICKS, 1, true, true));
            }
            case "explorer" -> {
                // Active boost: speed + optional higher luck
                p.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, ACTIVE_TICKS, level >= 2 ? 1 : 0, true, true));
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, ACTIVE_TICKS, 0, true, false, false));
                p.setAllowFlight(true); // lets a double-tap of space reach onPlayerToggleFlight
            }
        }
    }

    /**
     * Called at expiry; for explorers Speed is left in place, so the passive refresher keeps it
     * going.
     */
    private void removeEffects(Player p, String type) {
        switch (type) {
            case "builder"  -> { p.removePotionEffect(PotionEffectType.SPEED); p.removePotionEffect(PotionEffectType.HASTE); }
            case "strength" -> p.removePotionEffect(PotionEffectType.STRENGTH);
            case "healer"   -> { p.removePotionEffect(PotionEffectType.REGENERATION); p.removePotionEffect(PotionEffectType.RESISTANCE); }
            case "explorer" -> {
                p.removePotionEffect(PotionEffectType.LUCK);
                // Creative and spectator keep flight because those modes rely on it.
                if (p.getGameMode() != GameMode.CREATIVE && p.getGameMode() != GameMode.SPECTATOR) p.setAllowFlight(false);
            }
        }
    }

    /**
     * Scans every inventory slot, then the off-hand explicitly, returning true on the first chair
     * of the requested type.
     */
    private boolean hasChairType(Player p, String type) {
        for (ItemStack i : p.getInventory().getContents())
            if (ChairCommand.isChairItem(i) && type.equals(ChairCommand.getChairTypeFromItem(i))) return true;
        return ChairCommand.isChairItem(p.getInventory().getItemInOffHand())
                && type.equals(ChairCommand.getChairTypeFromItem(p.getInventory().getItemInOffHand()));
    }

    private void sendBar(Player p, String msg) {
        // The action bar takes components, so the legacy colour codes in msg are converted first.
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msg));
    }

    private void clearBar(Player p) {
        // Sending an empty component replaces the last countdown text.
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(""));
    }

    private String bar(int cur, int max, ChatColor color) {
        // Ten segments filled in proportion: cur 20 of 20 gives 10 filled, cur 13 of 25 gives
        // round(5.2) = 5; unfilled segments are drawn dark gray.
        int filled = (int) Math.round((double) cur / max * 10);
        StringBuilder sb = new StringBuilder(color + "[");
        for (int i = 0; i < 10; i++)
            sb.append(i < filled ? "█" : ChatColor.DARK_GRAY + "░" + color);
        return sb.append(color + "]").toString();
    }
}
