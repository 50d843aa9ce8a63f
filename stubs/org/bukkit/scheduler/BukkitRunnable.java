// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** A task on the server's tick loop; period 0 runs it once. */
public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private long next, period;
    private boolean cancelled;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        next = plugin.getServer().schedule(this, delay);
        return this;
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) { return runTaskTimer(plugin, delay, 0); }

    public void cancel() { cancelled = true; }

    public boolean isCancelled() { return cancelled; }

    /** Called by the server every tick: runs the task when it is due. */
    public void tick(long now) {
        if (cancelled || now < next) return;
        run();
        if (period > 0) next += period; else cancelled = true;
    }
}
