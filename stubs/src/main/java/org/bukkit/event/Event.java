// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
	public Player player;
	private boolean cancelled;

	public Player getPlayer() {
		return player;
	}

	public Player getEntity() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
