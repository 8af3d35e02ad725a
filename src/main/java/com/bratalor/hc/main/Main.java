package com.bratalor.hc.main;

import com.bratalor.hc.commands.Commands;
import com.bratalor.hc.events.Events;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Holds the data files and their configurations in static fields that the
 * listener reads.
 */
public class Main
  extends JavaPlugin
{
  public static File Directory;
  public static File DATA;
  public static File BlackList;
  public static File serverdata;
  public static FileConfiguration dyml;
  public static FileConfiguration byml;
  public static String ipAddress;
  
  public void onEnable()
  {
    Bukkit.getPluginManager().registerEvents(new Events(this), this);
    getCommand("hiddenchests").setExecutor(new Commands(this));
    Directory = getDataFolder();
    // The listener uses this file as its data store.
    DATA = new File(Directory, "Dont Edit.yml");
    BlackList = new File(Directory, "BlackList.yml");
    dyml = new YamlConfiguration();
    byml = new YamlConfiguration();
    // Setup runs only when the data folder is missing. On later starts the existing files are left
    // as they are.
    if (!Directory.exists())
    {
      Directory.mkdir();
      try
      {
        // createNewFile does nothing when the file already exists.
        DATA.createNewFile();
        BlackList.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      try
      {
        byml.load(BlackList);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (InvalidConfigurationException e)
      {
        e.printStackTrace();
      }
      // Seed the blacklist with these two names on first setup only.
      byml.set("Blacklisted", Arrays.asList("TNT", "BEDROCK"));
      try
      {
        byml.save(BlackList);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void onDisable() {}
}
