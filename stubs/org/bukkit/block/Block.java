// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    private String key() { return x + " " + y + " " + z; }

    /**
     * Unset blocks read as AIR here, unlike a real world with terrain.
     */
    public Material getType() { return world.blocks.getOrDefault(key(), Material.AIR); }

    public void setType(Material type) {
        if (type == Material.AIR) world.blocks.remove(key()); else world.blocks.put(key(), type);
    }

    public World getWorld() { return world; }

    public Location getLocation() { return new Location(world, x, y, z, 0); }
}
