// Stand-in for WorldGuard (not served by any registry): only what the plugin calls, plus a way to add regions.
package com.sk89q.worldguard.protection;

import java.util.List;

public class ApplicableRegionSet {
	private final List<String> ids;

	public ApplicableRegionSet(List<String> ids){
		this.ids = ids;
	}

	public int size(){
		return ids.size();
	}
}
