// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
    private final Server server;
    /** Blocks that are not air, by "x y z". */
    public final Map<String, Material> blocks = new TreeMap<>();

    World(Server server) { this.server = server; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public List<Player> getPlayers() { return new ArrayList<>(server.players.values()); }
}
