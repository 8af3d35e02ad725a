// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends CommandSender {
	PlayerInventory getInventory();
	InventoryView openInventory(Inventory inventory);
	InventoryView getOpenInventory();
}
