// Stand-in for the Bukkit API: a player's inventory of numbered slots.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}
}
