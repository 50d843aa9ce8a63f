/*
 * Plugin entry point that owns the per-player data store and wires up the chair feature. On enable
 * it loads playerdata.yml into an in-memory map, registers the chair command and ChairListener,
 * starts the listener's passive task, then writes the bundled resource pack out as a folder and a
 * zip. On disable it saves the map back. Other classes fetch records through getPlayerData and
 * persist changes through savePlayerData.
 */
package com.example.chairsmp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ChairSMP extends JavaPlugin {

    /**
     * Live records for every player seen, keyed by UUID; the listener and command mutate these
     * shared objects, so saving writes whatever they last set.
     */
    private final Map<UUID, PlayerData> dataMap = new HashMap<>();
    private File dataFile;

    // Relative paths inside the jar
    private static final String[] PACK_ENTRIES = {
        "pack/pack.mcmeta",
        "pack/assets/minecraft/models/item/clock.json",
        "pack/assets/minecraft/models/item/chair.json",
        "pack/assets/minecraft/textures/item/chair.png"
    };

    @Override
    public void onEnable() {
        getLogger().info("ChairSMP 2.0 enabled!");
        // Loading first means the handlers registered below find stored levels and hearts from
        // their first event.
        loadPlayerData();

        ChairListener listener = new ChairListener(this);
        getCommand("chair").setExecutor(new ChairCommand(this));
        getServer().getPluginManager().registerEvents(listener, this);

        // Start the passive ticker
        listener.startPassiveTasks();

        extractResourcePack();
    }

    @Override
    public void onDisable() {
        savePlayerData();
        getLogger().info("ChairSMP disabled.");
    }

    public PlayerData getPlayerData(UUID uuid) {
        // Creates a default record (no chair, level 1, no hearts) on first lookup, so callers
        // never receive null.
        return dataMap.computeIfAbsent(uuid, k -> new PlayerData());
    }

    public void loadPlayerData() {
        // The path is set before the existence check, so a first run with no file can still save
        // later.
        dataFile = new File(getDataFolder(), "playerdata.yml");
        getDataFolder().mkdirs();
        if (!dataFile.exists()) return;
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(dataFile);
        for (String key : cfg.getKeys(false)) {
            try {
                // UUID.fromString throws IllegalArgumentException for a key that is not a UUID,
                // which skips that key.
                UUID uuid = UUID.fromString(key);
                String type   = cfg.getString(key + ".chairType");
                int    level  = cfg.getInt(key + ".chairLevel", 1);
                int    hearts = cfg.getInt(key + ".extraHearts", 0);
                dataMap.put(uuid, new PlayerData(type, level, hearts));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void savePlayerData() {
        if (dataFile == null) return;
        // Starts from the file on disk and overwrites each in-memory player's keys, so entries
        // absent from the map stay in the file.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(dataFile);
        for (Map.Entry<UUID, PlayerData> e : dataMap.entrySet()) {
            String k = e.getKey().toString();
            PlayerData d = e.getValue();
            cfg.set(k + ".chairType",   d.chairType);
            cfg.set(k + ".chairLevel",  d.chairLevel);
            cfg.set(k + ".extraHearts", d.extraHearts);
        }
        try { cfg.save(dataFile); }
        catch (IOException ex) { getLogger().severe("Failed to save player data: " + ex.getMessage()); }
    }

    // ── Resource pack ──────────────────────────────────────────────────────────
    // Extracts the pack to plugins/ChairSMP/resourcepack/ folder AND a ZIP file.

    private void extractResourcePack() {
        getDataFolder().mkdirs();

        // 1. Extract folder version
        File packFolder = new File(getDataFolder(), "resourcepack");
        for (String entry : PACK_ENTRIES) {
            // Strips the "pack/" prefix, so "pack/pack.mcmeta" becomes "pack.mcmeta" at the root
            // of both the folder and the zip.
            final String rel = entry.substring("pack/".length());
            File dest = new File(packFolder, rel);
            dest.getParentFile().mkdirs();
            try (InputStream is = getResource(entry);
                FileOutputStream os = new FileOutputStream(dest)) {
                if (is == null) continue;
                is.transferTo(os);
            } catch (IOException e) { getLogger().warning("Pack extract failed: " + e.getMessage()); }
        }

        // 2. Pack ZIP version
        File zip = new File(getDataFolder(), "ChairSMP-resourcepack.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : PACK_ENTRIES) {
                try (InputStream is = getResource(entry)) {
                    // getResource returns null for an entry missing from the jar, which leaves it
                    // out of the zip.
                    if (is == null) continue;
                    zos.putNextEntry(new ZipEntry(entry.substring("pack/".length())));
                    is.transferTo(zos);
                    zos.closeEntry();
                }
            }
        } catch (IOException e) { getLogger().severe("ZIP pack failed: " + e.getMessage()); }

        getLogger().info("Resource pack ready in plugins/ChairSMP/ (folder + zip).");
    }
}
