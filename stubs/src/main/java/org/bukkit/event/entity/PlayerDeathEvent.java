// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
	public List<ItemStack> drops;
	public String deathMessage;

	public List<ItemStack> getDrops() {
		return drops;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}
}
