// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.potion;

/** duration in ticks; amplifier 0 is level I. */
public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient, particles, particles);
    }
}
