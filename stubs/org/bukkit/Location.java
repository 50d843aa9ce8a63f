// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit;

public class Location {
    private final World world;
    private double x, y, z;
    private final float yaw;

    public Location(World world, double x, double y, double z, float yaw) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }

    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }

    /**
     * Unlike Bukkit, which throws for locations in different worlds, this stub never compares the
     * worlds.
     */
    public double distanceSquared(Location o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }
}
