// Stand-in for Factions/MassiveCore (not served by any registry): only what the plugin calls, plus claims and joins.
package com.massivecraft.massivecore.ps;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.World;

/** A chunk of a world. */
public final class PS {
	private final World world;
	private final int chunkX, chunkZ;

	private PS(World world, int chunkX, int chunkZ){
		this.world = world;
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
	}

	public static PS valueOf(Location l){
		return new PS(l.getWorld(), l.getBlockX() >> 4, l.getBlockZ() >> 4);
	}

	@Override
	public boolean equals(Object o){
		return o instanceof PS && ((PS) o).world == world && ((PS) o).chunkX == chunkX && ((PS) o).chunkZ == chunkZ;
	}

	@Override
	public int hashCode(){
		return Objects.hash(System.identityHashCode(world), chunkX, chunkZ);
	}
}
