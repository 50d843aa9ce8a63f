// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class Item implements Entity {
    private final ItemStack stack;

    public Item(ItemStack stack) { this.stack = stack; }

    public ItemStack getItemStack() { return stack; }
}
