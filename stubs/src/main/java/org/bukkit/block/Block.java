// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();
	void setType(Material type);
	void setData(byte data);
	BlockState getState();
	Location getLocation();
	World getWorld();
	Block getRelative(int modX, int modY, int modZ);
}
