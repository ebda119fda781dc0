// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int foodLevel = 20, level;
	private float exp;
	public double health = 20;
	public boolean op;
	public int slot;
	public Player killer;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	/**
	 * Any permission is granted exactly when op is set, unlike Bukkit, which checks each
	 * permission node.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		System.out.println("[" + name + "] (sound " + sound + ")");
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Does nothing here, while Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getContents()[slot];
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public Player getKiller() {
		return killer;
	}
}
