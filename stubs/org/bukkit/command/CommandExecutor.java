// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
