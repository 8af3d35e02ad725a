// Stand-in for Factions/MassiveCore (not served by any registry): only what the plugin calls, plus claims and joins.
package com.massivecraft.factions.entity;

import java.util.Map;
import java.util.HashMap;

import com.massivecraft.massivecore.ps.PS;

/** Which faction claims each chunk; unclaimed chunks answer the wilderness. */
public class BoardColl {
	private static final BoardColl instance = new BoardColl();
	private final Map<PS, Faction> claims = new HashMap<PS, Faction>();

	public static BoardColl get(){
		return instance;
	}

	public Faction getFactionAt(PS ps){
		return claims.getOrDefault(ps, FactionColl.get().getNone());
	}

	public void setFactionAt(PS ps, Faction faction){
		claims.put(ps, faction);
	}
}
