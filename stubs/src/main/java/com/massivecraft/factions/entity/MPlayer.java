// Stand-in for Factions/MassiveCore (not served by any registry): only what the plugin calls, plus claims and joins.
package com.massivecraft.factions.entity;

import java.util.Map;
import java.util.HashMap;

/** A player's membership; a player who joined none belongs to the wilderness. */
public class MPlayer {
	private static final Map<Object, MPlayer> players = new HashMap<Object, MPlayer>();
	private Faction faction = FactionColl.get().getNone();

	public static MPlayer get(Object player){
		return players.computeIfAbsent(player, p -> new MPlayer());
	}

	public Faction getFaction(){
		return faction;
	}

	public void setFaction(Faction faction){
		this.faction = faction;
	}
}
