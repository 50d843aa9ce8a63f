// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    private Bukkit() {}

    public static Player getPlayer(String name) { return server.players.get(name); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }
}
