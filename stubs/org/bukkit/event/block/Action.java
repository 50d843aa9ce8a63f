// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
