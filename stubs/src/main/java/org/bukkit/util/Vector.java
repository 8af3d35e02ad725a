// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {
	private final double x, y, z;

	public Vector(int x, int y, int z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location toLocation(World world){
		return new Location(world, x, y, z);
	}

	@Override
	public String toString(){
		return x + "," + y + "," + z;
	}
}
