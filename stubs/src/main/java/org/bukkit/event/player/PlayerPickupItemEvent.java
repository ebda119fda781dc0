// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerPickupItemEvent extends Event {
}
