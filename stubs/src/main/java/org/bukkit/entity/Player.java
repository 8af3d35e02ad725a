// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public interface Player extends HumanEntity {
	World getWorld();
	Location getLocation();
	Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
