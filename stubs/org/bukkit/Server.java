// Stand-in for the Paper server (see README): loads the plugin of plugin.yml, runs the tick loop and
// reads the console's lines, each a step of the server or of a player.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static { System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n"); }

    final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World(this);
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final PrintStream out;
    private final JavaPlugin plugin;
    private long tick;

    /** Loads the plugin that plugin.yml names, with its files in folder/plugins/NAME, and enables it. */
    public Server(File folder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        Bukkit.server = this;
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Unlike Paper, which loads each plugin jar found in the plugins folder, this stub loads
        // just the one plugin named by the plugin.yml on its own class path.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), description);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public Player getPlayer(UUID id) {
        for (Player p : players.values()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    /** Returns the tick a new task first runs at: the next one at the earliest. */
    public long schedule(BukkitRunnable task, long delay) {
        tasks.add(task);
        return tick + Math.max(1, delay);
    }

    public void print(String line) { out.println(line); }

    /** One tick: due tasks run, then potion effects count down. */
    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) task.tick(tick);
        tasks.removeIf(BukkitRunnable::isCancelled);
        for (Player p : players.values()) {
            p.effects.replaceAll((type, e) -> new PotionEffect(type, e.duration() - 1, e.amplifier(), e.ambient(), e.particles(), e.icon()));
            p.effects.values().removeIf(e -> e.duration() <= 0);
        }
    }

    // ── Console ──

    /** Runs one console line (README lists them); false once the server stops. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        Player p = players.get(w[0]);
        if (p == null) switch (w[0]) {
            // Unlike a server, which fires PlayerJoinEvent when a player joins, joining here calls
            // no listener, and every player starts at 0, 64, 0 facing yaw 0.
            case "join" -> players.put(w[1], new Player(this, w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0, 64, 0, 0)));
            case "wait" -> { for (long i = Math.round(Double.parseDouble(w[1]) * 20); i > 0; i--) tick(); }
            case "blocks" -> world.blocks.forEach((at, type) -> print(at + " " + type));
            case "stop" -> { plugin.onDisable(); return false; }
            case "" -> {}
            default -> command(m -> print("CONSOLE> " + ChatColor.stripColor(m)), w[0], Arrays.copyOfRange(w, 1, w.length));
        }
        else if (w.length > 1 && w[1].startsWith("/")) command(p, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
        else act(p, w);
        return true;
    }

    private void command(CommandSender sender, String label, String[] args) {
        PluginCommand c = plugin.getCommand(label);
        if (c == null) print("Unknown command: " + label); else c.execute(sender, label, args);
    }

    private void act(Player p, String[] w) {
        PlayerInventory inv = p.getInventory();
        switch (w.length > 1 ? w[1] : "") {
            case "click" -> pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
            case "at" -> p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5]));
            case "jump" -> { if (p.allowFlight) pluginManager.callEvent(new PlayerToggleFlightEvent(p)); }
            case "drop" -> {
                if (inv.getItemInMainHand() == null) return;
                PlayerDropItemEvent event = new PlayerDropItemEvent(p, new Item(inv.getItemInMainHand()));
                pluginManager.callEvent(event);
                if (!event.isCancelled()) inv.setItem(0, null);
            }
            case "hit" -> players.get(w[2]).damage(Double.parseDouble(w[3]), p);
            case "kill" -> {
                Player victim = players.get(w[2]);
                List<ItemStack> drops = new ArrayList<>();
                for (ItemStack i : victim.getInventory().getContents()) if (i != null) drops.add(i);
                if (victim.getInventory().getItemInOffHand() != null) drops.add(victim.getInventory().getItemInOffHand());
                victim.killer = p;
                victim.setHealth(0);
                victim.effects.clear();
                pluginManager.callEvent(new PlayerDeathEvent(victim, drops));
                victim.getInventory().clear();
                // A server broadcasts the death message carried by PlayerDeathEvent, which
                // listeners may change; here the text is fixed and printed after the event.
                print(victim.getName() + " was slain by " + p.getName());
                // Unlike a server, which drops these items on the ground where the victim died,
                // this stub puts them straight into the killer's inventory.
                inv.addItem(drops.toArray(new ItemStack[0]));
            }
            case "respawn" -> {
                pluginManager.callEvent(new PlayerRespawnEvent(p));
                p.setHealth(p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
            }
            case "chest" -> {
                int slot = Integer.parseInt(w[2]);
                InventoryClickEvent event = new InventoryClickEvent(p, new Inventory(InventoryType.ENDER_CHEST), null, inv.getContents()[slot]);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) inv.setItem(slot, null);
            }
            case "show" -> {
                ItemStack[] items = inv.getContents();
                for (int i = 0; i < items.length; i++) if (items[i] != null) print(p.getName() + " slot " + i + ": " + items[i]);
                if (inv.getItemInOffHand() != null) print(p.getName() + " off hand: " + inv.getItemInOffHand());
                p.effects.values().forEach(e -> print(p.getName() + " effect: " + e.type() + " " + "I".repeat(e.amplifier() + 1) + " " + e.duration() / 20 + "s"));
                print(String.format("%s health %.1f/%.1f, velocity %.2f %.2f %.2f, may fly %s", p.getName(), p.getHealth(),
                        p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue(), p.velocity.x(), p.velocity.y(), p.velocity.z(), p.allowFlight));
            }
            default -> print("Unknown line: " + String.join(" ", w));
        }
    }

    /** The console: one line a step from standard input; stop or the end of input ends it. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!server.run(line)) return;
        server.run("stop");
    }
}
