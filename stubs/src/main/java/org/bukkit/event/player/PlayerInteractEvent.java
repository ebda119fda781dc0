// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
	public Action action;

	public Action getAction() {
		return action;
	}

	public Material getMaterial() {
		return player.getItemInHand().getType();
	}
}
