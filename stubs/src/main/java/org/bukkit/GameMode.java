// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
