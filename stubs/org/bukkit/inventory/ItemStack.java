// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }

    /** A copy, as on a server: changes count once setItemMeta stores them. */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    @Override public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    @Override public String toString() {
        return (meta != null && meta.hasDisplayName() ? ChatColor.stripColor(meta.getDisplayName()) : type.name()) + " × " + amount;
    }
}
