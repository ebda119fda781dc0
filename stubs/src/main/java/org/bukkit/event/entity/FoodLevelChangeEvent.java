// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
}
