// Stand-in for Factions/MassiveCore (not served by any registry): only what the plugin calls, plus claims and joins.
package com.massivecraft.factions.entity;

public class Faction {
	private final String name;

	Faction(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
