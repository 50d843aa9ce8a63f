// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit;

public enum Material { CLOCK, NETHER_STAR, AIR, CAVE_AIR, SMOOTH_STONE }
