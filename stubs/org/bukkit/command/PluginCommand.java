// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.command;

/** A command that plugin.yml declares; the server runs it through its executor. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) { this.usage = usage; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) sender.sendMessage(usage);
    }
}
