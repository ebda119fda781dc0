// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
