// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    /**
     * Every event is cancellable here; Bukkit uses the Cancellable interface.
     */
    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
