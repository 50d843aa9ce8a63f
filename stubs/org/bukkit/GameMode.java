// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, SPECTATOR }
