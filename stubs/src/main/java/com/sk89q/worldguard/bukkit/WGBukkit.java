// Stand-in for WorldGuard (not served by any registry): only what the plugin calls, plus a way to add regions.
package com.sk89q.worldguard.bukkit;

import java.util.Map;
import java.util.HashMap;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WGBukkit {
	private static final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public static RegionManager getRegionManager(World world){
		return managers.computeIfAbsent(world, w -> new RegionManager());
	}
}
