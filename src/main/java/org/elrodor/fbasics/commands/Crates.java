/*
 * Handles the /crate command by keeping a per-player crate count in the plugin's data store under
 * the path "crates.<lowercased name>". Players can check their own count or open a crate for a
 * random reward, and senders with the right permissions can view or change anyone's count.
 * onCommand picks a branch from the argument count and first word, checks the sender type and
 * permission, then calls one helper. All reads and writes go through getCrates and setCrates, and
 * setCrates saves the data on every write.
 */
package org.elrodor.fbasics.commands;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.elrodor.fbasics.FBasics;
import org.elrodor.fbasics.utils.Settings;

public class Crates
  implements CommandExecutor
{
  /**
   * Static, so it is shared by every instance and assigned by the constructor; the helpers need it
   * set before any command runs.
   */
  static FBasics plugin;
  
  public Crates(FBasics instance)
  {
    plugin = instance;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    // Any other command name returns true without sending a message.
    if (cmd.getName().equalsIgnoreCase("crate")) {
      switch (args.length)
      {
      // The "bal" and "open" forms need a Player, because they act on the sender's own name.
      case 1: 
        if ((args[0].equalsIgnoreCase("bal")) || (args[0].equalsIgnoreCase("balance"))) {
          if (!(sender instanceof Player))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguageConsole));
            return true;
          }
          if (!sender.hasPermission("fbasics.commands.crate.balance"))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguagePermission));
            return true;
          }
          sendBalance(sender); return true;
        }
        if (args[0].equalsIgnoreCase("open")) {
          if (!(sender instanceof Player))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguageConsole));
            return true;
          }
          if (!sender.hasPermission("fbasics.commands.crate.open"))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguagePermission));
            return true;
          }
          openCrate(sender); return true;
        }
        // Help has no Player check, so the console can use it too.
        if (args[0].equalsIgnoreCase("help")) {
          if (!sender.hasPermission("fbasics.commands.crate.help"))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguagePermission));
            return true;
          }
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguageCratesHelp)); return true;
        }
        break;
      // "bal <name>" has no Player check; the name is shown as typed but looked up in lower case.
      case 2: 
        if (args[0].equalsIgnoreCase("bal")) {
          if (!sender.hasPermission("fbasics.commands.crate.balance.other"))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguagePermission));
            return true;
          }
          String name = args[1];
          int crates = getCrates(name);
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguageCratesBalanceOther.replace("{NAME}", name).replace("{CRATES}", String.valueOf(crates)))); return true;
        }
        break;
      case 3: 
        if ((args[0].equalsIgnoreCase("set")) || (args[0].equalsIgnoreCase("add")) || (args[0].equalsIgnoreCase("remove"))) {
          if (!sender.hasPermission("fbasics.commands.crate.change"))
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguagePermission));
            return true;
          }
          changeCrates(sender, args); return true;
        }
        break;
      }
      // Reached after a break or an unmatched argument count, for example "crate foo" or four
      // arguments, and shows the usage text.
      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguageCratesDefault));
    }
    
    return true;
  }
  
  private void changeCrates(CommandSender sender, String[] args)
  {
    String name = args[1];
    // The amount is parsed first, so "set Bob abc" stores 0.
    int crates = checkCrates(args[2]);
    if (args[0].equalsIgnoreCase("set"))
    {
      setCrates(name, crates);
      String set_message = Settings.getLanguageCratesSet.replace("{NAME}", name).replace("{CRATES}", String.valueOf(crates));
      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set_message));
    }
    else
    {
      if (args[0].equalsIgnoreCase("add"))
      {
        // Read, modify and write: a balance of 3 plus "add Bob 2" stores 5, but the message
        // reports only the 2 that was added.
        int added = getCrates(name) + crates;
        setCrates(name, added);
        String added_message = Settings.getLanguageCratesAdded.replace("{NAME}", name).replace("{CRATES}", String.valueOf(crates));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', added_message));
      }
      else if (args[0].equalsIgnoreCase("remove"))
      {
        int removed = getCrates(name) - crates;
        setCrates(name, removed);
        String removed_message = Settings.getLanguageCratesRemoved.replace("{NAME}", name).replace("{CRATES}", String.valueOf(crates));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', removed_message));
      }
    }
  }
  
  private void openCrate(CommandSender sender)
  {
    String name = sender.getName().toLowerCase();
    int crates = getCrates(name);
    // Both zero and negative balances block opening.
    if (crates <= 0)
    {
      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getLanguageCratesBalanceNone));
      return;
    }
    Random random = new Random();
    int rewards = Settings.getCratesRewards.size();
    // Picks an index from 1 to the reward count; with 3 rewards, nextInt(3) gives 0 to 2, so the
    // key is reward_1 to reward_3. The command and message maps need an entry for each of these
    // keys.
    int reward = 1 + random.nextInt(rewards);
    List<String> commands = Settings.getCratesRewardsCommands.get("reward_" + reward);
    String message = Settings.getCratesRewardsMessages.get("reward_" + reward);
    for (String commandTemplate : commands)
    {
      String command = commandTemplate.replace("{NAME}", name);
      // Each reward command runs as the console, after {NAME} is replaced with the lowercased
      // player name.
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }
    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("{NAME}", name));
    // The balance is reduced only after the reward commands and the message have been handled.
    setCrates(name, crates - 1);
  }
  
  private void setCrates(String name, int crates)
  {
    // Lowercasing the key makes every read and write ignore case, so "Bob" and "bob" share one
    // balance.
    plugin.getData().set("crates." + name.toLowerCase(), crates);
    plugin.saveData();
  }
  
  private int getCrates(String name)
  {
    // Bukkit's getInt returns 0 for a missing path, so a player with no entry has a balance of 0.
    return plugin.getData().getInt("crates." + name.toLowerCase());
  }
  
  private void sendBalance(CommandSender sender)
  {
    String name = sender.getName().toLowerCase();
    int crates = getCrates(name);
    String balance_self = Settings.getLanguageCratesBalanceSelf.replace("{CRATES}", String.valueOf(crates));
    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', balance_self));
  }
  
  // Invalid numbers count as 0
  private int checkCrates(String text)
  {
    try
    {
      // Integer.parseInt accepts a leading sign, so "-5" parses to -5 and is not reset to 0.
      return Integer.parseInt(text);
    }
    catch (NumberFormatException e) {}
    return 0;
  }
}
