// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;

	/** Called by the host before onEnable, in place of Bukkit's plugin loader. */
	public final void init(String name, File dataFolder){
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public String getName(){
		return name;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Logger getLogger(){
		return Logger.getLogger(name);
	}

	public PluginCommand getCommand(String name){
		return Bukkit.getServer().getPluginCommand(name);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
