// Stand-in for Bukkit's FileConfiguration: dotted paths over nested YAML maps.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration
{
  Map<String, Object> map;

  FileConfiguration(Map<String, Object> map) { this.map = map == null ? new LinkedHashMap<>() : map; }

  Object get(String path)
  {
    Object value = map;
    for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
    return value;
  }

  public String getString(String path) { Object value = get(path); return value == null ? null : value.toString(); }

  public List<String> getStringList(String path) { Object value = get(path); return value instanceof List ? (List<String>) value : new ArrayList<>(); }

  public int getInt(String path) { Object value = get(path); return value instanceof Number ? ((Number) value).intValue() : 0; }

  public FileConfiguration getConfigurationSection(String path) { Object value = get(path); return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null; }

  /**
   * Ignores deep; Bukkit lists nested paths when deep is true.
   */
  public Set<String> getKeys(boolean deep) { return map.keySet(); }

  public void set(String path, Object value)
  {
    Map<String, Object> section = map;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
    // A null value is stored; Bukkit's set removes the key.
    section.put(keys[keys.length - 1], value);
  }

  public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dumpAsMap(map)); }
}
