// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;

public class JavaPlugin
{
  FileConfiguration config;

  public void onEnable() {}

  public File getDataFolder() { return Bukkit.dataFolder; }

  public Command getCommand(String name) { return Bukkit.getPluginCommand(name); }

  public void saveDefaultConfig()
  {
    File file = new File(getDataFolder(), "config.yml");
    try
    {
      file.getParentFile().mkdirs();
      if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
    }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public FileConfiguration getConfig()
  {
    // Bukkit also sets the jar's config.yml as defaults for missing keys; none here.
    if (config == null) config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    return config;
  }
}
