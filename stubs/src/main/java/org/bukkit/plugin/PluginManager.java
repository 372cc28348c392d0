// Stand-in for the Bukkit API's PluginManager: keeps the listeners' @EventHandler methods by event type and calls them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>()).add(event -> {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e.getCause());
                    }
                });
            }
        }
    }

    /** Calls every handler registered for the event's type, in the order they were registered. */
    public void callEvent(Object event) {
        handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
    }
}
