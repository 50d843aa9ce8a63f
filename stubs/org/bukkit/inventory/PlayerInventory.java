// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.inventory;

/** 36 slots, slot 0 held in the main hand, and the off hand. */
public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack offHand;

    public ItemStack[] getContents() { return items.clone(); }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /** Each item goes into the first empty slot. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add)
            for (int i = 0; i < items.length; i++)
                if (items[i] == null) { items[i] = item; break; }
    }

    public ItemStack getItemInMainHand() { return items[0]; }

    public ItemStack getItemInOffHand() { return offHand; }

    public void setItemInOffHand(ItemStack item) { offHand = item; }

    public void clear() { java.util.Arrays.fill(items, null); offHand = null; }
}
