// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit;

import org.bukkit.entity.EntityType;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void spawnEntity(Location loc, EntityType type) {
		System.out.println("[" + name + "] spawned " + type + " at " + loc);
	}
}
