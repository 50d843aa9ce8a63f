/*
 * Gives each test a server on its own temporary folder and a way to feed it script lines and read
 * back what they print.
 */
package com.example.chairsmp;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server on a fresh folder: it loads ChairSMP from plugin.yml. */
abstract class ServerTest {
    @TempDir File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    /**
     * Runs before each test; a test may call it again to restart on the same folder.
     */
    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, UTF_8));
    }

    /** Runs console lines; returns what they printed. */
    String run(String... lines) {
        // Reset first, so the result holds only these lines' output.
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString(UTF_8);
    }

    static Player player(String name) { return Bukkit.getPlayer(name); }

    static ItemStack slot(String name, int slot) { return player(name).getInventory().getContents()[slot]; }
}
