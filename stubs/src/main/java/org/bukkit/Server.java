// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
	PluginCommand getPluginCommand(String name);
	Inventory createInventory(InventoryHolder owner, int size, String title);
}
