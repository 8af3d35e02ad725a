// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	private final String usage;

	protected Command(String name, String usage){
		this.name = name;
		this.usage = usage;
	}

	public String getLabel(){
		return name;
	}

	public String getUsage(){
		return usage;
	}
}
