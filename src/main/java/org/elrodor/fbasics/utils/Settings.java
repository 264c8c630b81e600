/*
 * Copies messages and reward definitions out of the plugin config into static fields once at
 * startup, so command code reads them without touching the config again. Each key under rewards
 * names one reward, and its commands list and message are stored in two maps keyed by that name.
 */
package org.elrodor.fbasics.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings
{
  public static String getLanguageConsole;
  public static String getLanguagePermission;
  public static String getLanguageCratesHelp;
  public static String getLanguageCratesDefault;
  public static String getLanguageCratesBalanceSelf;
  public static String getLanguageCratesBalanceOther;
  public static String getLanguageCratesBalanceNone;
  public static String getLanguageCratesSet;
  public static String getLanguageCratesAdded;
  public static String getLanguageCratesRemoved;
  public static Set<String> getCratesRewards;
  /**
   * These maps are created once and never cleared, so a second load overwrites rewards that are
   * still configured but keeps entries for ones since removed.
   */
  public static Map<String, List<String>> getCratesRewardsCommands = new HashMap<>();
  public static Map<String, String> getCratesRewardsMessages = new HashMap<>();
  
  public static void load(FileConfiguration config)
  {
    getLanguageConsole = config.getString("messages.console");
    getLanguagePermission = config.getString("messages.permission");
    getLanguageCratesHelp = config.getString("messages.help");
    getLanguageCratesDefault = config.getString("messages.usage");
    getLanguageCratesBalanceSelf = config.getString("messages.balance_self");
    getLanguageCratesBalanceOther = config.getString("messages.balance_other");
    getLanguageCratesBalanceNone = config.getString("messages.balance_none");
    getLanguageCratesSet = config.getString("messages.set");
    getLanguageCratesAdded = config.getString("messages.added");
    getLanguageCratesRemoved = config.getString("messages.removed");
    // getKeys(false) yields only the direct child names, so rewards.gold.commands contributes
    // gold, not gold.commands; with no rewards section the section is null and this line throws.
    getCratesRewards = config.getConfigurationSection("rewards").getKeys(false);
    for (String reward : getCratesRewards)
    {
      getCratesRewardsCommands.put(reward, config.getStringList("rewards." + reward + ".commands"));
      getCratesRewardsMessages.put(reward, config.getString("rewards." + reward + ".message"));
    }
  }
}
