/*
 * Drives the plugin through the stub server: each test enables it in a fresh temporary folder,
 * types lines as a player or the console, and checks captured output, where messages print as
 * name: text and commands passed to the server print as issued: line.
 */
package org.elrodor.fbasics;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FBasicsTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  ByteArrayOutputStream out = new ByteArrayOutputStream();

  @Before
  public void start() throws Exception
  {
    // The stub prints every message to System.out, so redirecting it with autoflush lets run read
    // each reply.
    System.setOut(new PrintStream(out, true));
    Bukkit.load(folder.getRoot());
  }

  String run(String sender, String line)
  {
    out.reset();
    Bukkit.dispatchCommand(sender.equals("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayer(sender), line);
    return out.toString();
  }

  @Test
  public void startWritesConfigAndBalanceIsShown()
  {
    assertTrue(new File(folder.getRoot(), "FBasics/config.yml").exists());
    assertTrue(run("alice", "crate balance").contains("alice: \u00a7aYou have 0 crates."));
  }

  @Test
  public void openGivesRewardThenNone()
  {
    run("console", "crate add alice 1");
    String opened = run("alice", "crate open");
    // One crate opened yields the reward command, as issued: give alice followed by an item and a
    // digit, then the reward message naming the player.
    assertTrue(opened, opened.matches("issued: give alice \\w+ \\d\\s+alice: \u00a7bYou won .*, alice!\\s+"));
    assertTrue(run("alice", "crate open").contains("You have no crates."));
  }

  @Test
  public void helpAndOtherBalance()
  {
    assertTrue(run("alice", "crate help").contains("alice: \u00a76/crate bal"));
    run("console", "crate set bob 4");
    assertTrue(run("console", "crate bal bob").contains("bob has 4 crates."));
  }

  @Test
  public void changesAreSavedAcrossRestart() throws Exception
  {
    run("console", "crate set bob 5");
    // The amount x must be ignored: 5, unchanged by x, minus 7 is -2, read back after the reload,
    // so balances can go negative.
    run("console", "crate add bob x");
    assertTrue(run("console", "crate remove bob 7").contains("Took 7 crates from bob."));
    Bukkit.load(folder.getRoot());
    assertTrue(run("console", "crate bal bob").contains("bob has -2 crates."));
  }

  @Test
  public void typedNameCaseKeepsOneBalance()
  {
    // Alice and ALICE share one balance of 2, and opening as Alice leaves 1.
    run("console", "crate add Alice 2");
    assertTrue(run("console", "crate bal ALICE").contains("ALICE has 2 crates."));
    assertTrue(run("Alice", "crate open").contains("You won"));
    assertTrue(run("Alice", "crate bal").contains("You have 1 crates."));
  }

  @Test
  public void refusals()
  {
    assertTrue(run("console", "crate bal").contains("Only players"));
    assertTrue(run("console", "crate open").contains("Only players"));
    assertTrue(run("alice", "crate bal bob").contains("permission"));
    assertTrue(run("alice", "crate add alice 9").contains("permission"));
    assertTrue(run("alice", "crate balance bob").contains("Usage"));
    assertTrue(run("alice", "crate").contains("Usage"));
  }
}
