// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(EventPriority priority, Method method, Listener listener) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h != null) {
				handlers.add(new Handler(h.priority(), m, listener));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	/**
	 * A handler's exception reaches the caller here, unlike Bukkit, which logs it and goes on to
	 * the remaining handlers.
	 */
	public void callEvent(Event event) throws Exception {
		for (Handler h : handlers) {
			if (h.method().getParameterTypes()[0].isInstance(event)) {
				h.method().invoke(h.listener(), event);
			}
		}
	}
}
