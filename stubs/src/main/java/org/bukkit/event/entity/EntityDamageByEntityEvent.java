// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {
	public Entity damager;
	public double damage;

	public Entity getDamager() {
		return damager;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
