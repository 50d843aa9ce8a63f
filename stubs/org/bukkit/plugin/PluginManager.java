// Stand-in for the Paper server's API: only what ChairSMP calls (see README).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler annotation) {}

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler annotation = m.getAnnotation(EventHandler.class);
            if (annotation != null && m.getParameterCount() == 1) handlers.add(new Handler(listener, m, annotation));
        }
        handlers.sort(Comparator.comparing(h -> h.annotation().priority()));
    }

    /** Every handler whose parameter accepts the event, lower priority first. */
    public void callEvent(Event event) {
        for (Handler h : handlers) {
            // ignoreCancelled is never checked, so handlers also get cancelled events, unlike
            // Bukkit, which skips them for handlers that set it.
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try { h.method().invoke(h.listener(), event); }
            catch (IllegalAccessException | InvocationTargetException e) { throw new IllegalStateException(e); }
        }
    }
}
