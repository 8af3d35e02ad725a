// Stand-in for Factions/MassiveCore (not served by any registry): only what the plugin calls, plus claims and joins.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

/** Factions by name; the one named Wilderness stands for unclaimed land. */
public class FactionColl {
	private static final FactionColl instance = new FactionColl();
	private final Map<String, Faction> factions = new HashMap<String, Faction>();

	public static FactionColl get(){
		return instance;
	}

	public Faction getNone(){
		return getByName("Wilderness");
	}

	public Faction getByName(String name){
		return factions.computeIfAbsent(name, Faction::new);
	}
}
