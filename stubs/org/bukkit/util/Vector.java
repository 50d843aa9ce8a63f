// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.util;

/**
 * Immutable here; Bukkit's Vector is mutable with getX.
 */
public record Vector(double x, double y, double z) {}
