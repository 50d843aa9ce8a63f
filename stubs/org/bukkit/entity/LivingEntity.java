// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    Player getKiller();
}
