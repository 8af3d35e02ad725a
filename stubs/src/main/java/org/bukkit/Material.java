// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, WOOL, LOG, CHEST, TNT, BEDROCK, DIAMOND, DIAMOND_SWORD, APPLE;

	public boolean isBlock(){
		return ordinal() <= BEDROCK.ordinal();
	}
}
