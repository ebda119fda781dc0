// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit;

public enum Sound {
	NOTE_BASS
}
