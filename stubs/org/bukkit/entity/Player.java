// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player implements HumanEntity, CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    public Location location;
    public Player killer;
    public Vector velocity = new Vector(0, 0, 0);
    public boolean allowFlight;
    private double health = 20;

    public Player(Server server, String name, boolean op, Location location) {
        this.server = server; this.name = name; this.op = op; this.location = location;
    }

    /** Offline-mode UUID: the same name gets the same UUID on every start. */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public String getName() { return name; }
    /**
     * Ops get every permission and others none, unlike Bukkit, which also honours each
     * permission's default, so non-ops may hold some.
     */
    public boolean hasPermission(String permission) { return op; }
    public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    public PlayerInventory getInventory() { return inventory; }
    public Location getLocation() { return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw()); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Always SURVIVAL in this stub, where a server gives the player's actual mode.
     */
    public GameMode getGameMode() { return GameMode.SURVIVAL; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public void setAllowFlight(boolean allow) { allowFlight = allow; }
    public AttributeInstance getAttribute(Attribute attribute) { return maxHealth; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    @Override public Player getKiller() { return killer; }

    @Override public void sendMessage(String message) { server.print(name + "> " + ChatColor.stripColor(message)); }

    public void damage(double amount, Entity source) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
        server.getPluginManager().callEvent(event);
        // Unlike a server, armour, effects and hurt cooldown never reduce the damage, and reaching
        // 0 health fires no death event.
        health = Math.max(0, health - event.getDamage());
    }

    public boolean addPotionEffect(PotionEffect effect) { effects.put(effect.type(), effect); return true; }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    /** Paper: the nearest other player along the look direction within range blocks. */
    public Entity getTargetEntity(int range) {
        double yaw = Math.toRadians(location.getYaw()), dx = -Math.sin(yaw), dz = Math.cos(yaw);
        Player best = null;
        double bestDistance = range;
        for (Player o : getWorld().getPlayers()) {
            double ox = o.location.getX() - location.getX(), oy = o.location.getY() - location.getY();
            double oz = o.location.getZ() - location.getZ(), along = ox * dx + oz * dz;
            double aside = Math.pow(ox - along * dx, 2) + oy * oy + Math.pow(oz - along * dz, 2);
            // Unlike Paper, which traces any entity's hitbox and stops at blocks, this counts only
            // players within one block of the level look line.
            if (o != this && along > 0 && along <= bestDistance && aside < 1) { best = o; bestDistance = along; }
        }
        return best;
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            server.print(name + " [bar] " + BaseComponent.toPlainText(components));
        }
    }
}
