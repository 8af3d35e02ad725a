// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();
	Block getBlockAt(int x, int y, int z);
	Item dropItemNaturally(Location location, ItemStack item);
	void playSound(Location location, Sound sound, float volume, float pitch);
}
