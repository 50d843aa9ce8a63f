// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, this stub has no view, slot, click type or setCurrentItem.
 */
public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final Inventory inventory;
    private final ItemStack cursor, current;

    public InventoryClickEvent(HumanEntity who, Inventory inventory, ItemStack cursor, ItemStack current) {
        this.who = who; this.inventory = inventory; this.cursor = cursor; this.current = current;
    }

    public HumanEntity getWhoClicked() { return who; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getCursor() { return cursor; }
    public ItemStack getCurrentItem() { return current; }
}
