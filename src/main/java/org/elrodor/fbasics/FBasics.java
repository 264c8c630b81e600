/*
 * Enables the plugin: writes the packaged config.yml if absent, loads its messages and rewards
 * into Settings, then opens data.yml, which the crate executor reads through getData and writes
 * back with saveData.
 */
package org.elrodor.fbasics;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.elrodor.fbasics.commands.Crates;
import org.elrodor.fbasics.utils.Settings;

public class FBasics
  extends JavaPlugin
{
  private File dataFile;
  private FileConfiguration data;
  
  public void onEnable()
  {
    saveDefaultConfig();
    Settings.load(getConfig());
    dataFile = new File(getDataFolder(), "data.yml");
    data = YamlConfiguration.loadConfiguration(dataFile);
    getCommand("crate").setExecutor(new Crates(this));
  }
  
  public FileConfiguration getData()
  {
    return data;
  }
  
  public void saveData()
  {
    try
    {
      data.save(dataFile);
    }
    catch (IOException e)
    {
      // A failed write is only printed, so the change stays in memory but not on disk.
      e.printStackTrace();
    }
  }
}
