// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** An open container such as an ender chest; the stand-in keeps only its type. */
public class Inventory {
    private final InventoryType type;

    public Inventory(InventoryType type) { this.type = type; }

    public InventoryType getType() { return type; }
}
