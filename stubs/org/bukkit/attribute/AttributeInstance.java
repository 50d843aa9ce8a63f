// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.attribute;

public class AttributeInstance {
    private double base;

    public AttributeInstance(double base) { this.base = base; }

    public void setBaseValue(double value) { base = value; }

    /**
     * Ignores modifiers, unlike Bukkit, where the value includes them.
     */
    public double getValue() { return base; }
}
