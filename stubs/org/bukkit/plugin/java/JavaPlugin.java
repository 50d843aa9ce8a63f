// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server that loads the plugin, with its plugin.yml. */
    @SuppressWarnings("unchecked")
    public void init(Server server, File dataFolder, Map<String, Object> description) {
        this.server = server;
        this.dataFolder = dataFolder;
        logger = Logger.getLogger((String) description.get("name"));
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((name, c) ->
                commands.put(name, new PluginCommand(String.valueOf(c.getOrDefault("usage", "/" + name)))));
    }

    public void onEnable() {}
    public void onDisable() {}

    public Logger getLogger() { return logger; }
    public File getDataFolder() { return dataFolder; }
    public Server getServer() { return server; }

    /** Null unless plugin.yml declares the command. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public InputStream getResource(String path) { return getClass().getClassLoader().getResourceAsStream(path); }
}
