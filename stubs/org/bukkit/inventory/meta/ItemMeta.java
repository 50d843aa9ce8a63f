// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * Gives the stored list, which clones share; Bukkit returns a fresh copy instead.
     */
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public boolean hasCustomModelData() { return customModelData != null; }
    public int getCustomModelData() { return customModelData; }
    public void setCustomModelData(Integer data) { customModelData = data; }

    @Override public ItemMeta clone() {
        try { return (ItemMeta) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
}
