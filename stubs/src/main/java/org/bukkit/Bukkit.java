// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
