// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
