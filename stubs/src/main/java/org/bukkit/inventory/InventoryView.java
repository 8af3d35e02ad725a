// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.inventory;

public class InventoryView {
	private final Inventory top;

	public InventoryView(Inventory top){
		this.top = top;
	}

	public Inventory getTopInventory(){
		return top;
	}
}
