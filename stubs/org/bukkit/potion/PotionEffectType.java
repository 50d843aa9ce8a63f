// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.potion;

public enum PotionEffectType { SPEED, HASTE, STRENGTH, REGENERATION, RESISTANCE, LUCK }
