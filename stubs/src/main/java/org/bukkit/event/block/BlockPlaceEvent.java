// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
}
