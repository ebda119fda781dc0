// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack[] items = new ItemStack[36], armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return items.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setContents(ItemStack[] items) {
		this.items = items.clone();
	}

	public void setArmorContents(ItemStack[] armor) {
		this.armor = armor == null ? new ItemStack[4] : armor.clone();
	}

	public void clear() {
		items = new ItemStack[36];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}

	/**
	 * Each item goes into the first empty slot and is lost when all 36 are full, unlike Bukkit,
	 * which merges stacks and returns leftovers.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int free = Arrays.asList(items).indexOf(null);
			if (free >= 0) {
				items[free] = item;
			}
		}
	}

	public void remove(Material type) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == type) {
				items[i] = null;
			}
		}
	}
}
