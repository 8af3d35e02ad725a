// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getItemInMainHand();
	void setItemInMainHand(ItemStack item);
}
