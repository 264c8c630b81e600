// Stand-in for the Bukkit server, which no registry serves: loads the plug-in from plugin.yml and runs typed lines.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
  public static File dataFolder;
  static Map<String, Command> commands = new HashMap<>();
  static Set<String> everyone = new HashSet<>();

  public static void main(String[] args) throws Exception
  {
    load(new File("plugins"));
    Scanner in = new Scanner(System.in);
    while (in.hasNextLine())
    {
      String[] words = in.nextLine().trim().split(" ", 2);
      if (words.length == 2) dispatchCommand(words[0].equals("console") ? getConsoleSender() : getPlayer(words[0]), words[1]);
    }
  }

  @SuppressWarnings("unchecked")
  public static void load(File plugins) throws Exception
  {
    Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
    ((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
    ((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((name, permission) -> { if (Boolean.TRUE.equals(permission.get("default"))) everyone.add(name); });
    dataFolder = new File(plugins, (String) yml.get("name"));
    ((JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance()).onEnable();
  }

  public static Command getPluginCommand(String name) { return commands.get(name); }

  public static CommandSender getConsoleSender() { return new Console(); }

  /**
   * Gives a player for any name, online or not; Bukkit's getPlayer returns null when no matching
   * player is online.
   */
  public static Player getPlayer(String name) { return new Online(name); }

  public static boolean dispatchCommand(CommandSender sender, String line)
  {
    String[] words = line.trim().split("\\s+");
    Command command = commands.get(words[0].toLowerCase());
    if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    // Commands the plugin did not register are printed instead of run, where Bukkit would run
    // vanilla ones such as give.
    System.out.println("issued: " + line);
    return false;
  }

  static class Console
    implements CommandSender
  {
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }
    public void sendMessage(String message) { System.out.println(getName() + ": " + message); }
  }

  static class Online
    extends Console
    implements Player
  {
    String name;
    Online(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean hasPermission(String permission) { return everyone.contains(permission); }
  }
}
