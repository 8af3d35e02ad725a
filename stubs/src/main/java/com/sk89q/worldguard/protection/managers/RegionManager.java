// Stand-in for WorldGuard (not served by any registry): only what the plugin calls, plus a way to add regions.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

/** The cuboid regions of one world, by id. */
public class RegionManager {
	private final Map<String, int[]> regions = new LinkedHashMap<String, int[]>();

	/** A cuboid between two corner blocks, both inside it. */
	public void addRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2){
		regions.put(id, new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2), Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)});
	}

	public ApplicableRegionSet getApplicableRegions(Location l){
		List<String> ids = new ArrayList<String>();
		for(Map.Entry<String, int[]> region : regions.entrySet()){
			int[] c = region.getValue();
			if(l.getBlockX() >= c[0] && l.getBlockY() >= c[1] && l.getBlockZ() >= c[2] && l.getBlockX() <= c[3] && l.getBlockY() <= c[4] && l.getBlockZ() <= c[5]){
				ids.add(region.getKey());
			}
		}
		return new ApplicableRegionSet(ids);
	}
}
