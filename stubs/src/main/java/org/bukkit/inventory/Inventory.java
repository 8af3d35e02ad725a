// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;

public interface Inventory {
	String getName();
	int getSize();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
	ItemStack[] getContents();
	void clear();
	List<HumanEntity> getViewers();
}
