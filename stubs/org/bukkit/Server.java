// Stand-in for the Bukkit server: loads the plugin that plugin.yml names and runs its commands;
// its main is a console that reads player actions from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;

	public Server() {
		// Each new server overwrites the static one; Bukkit throws if its server is set twice.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void dispatchCommand(Player player, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		if (plugin.getDescription().getCommands().containsKey(words[0].toLowerCase())) {
			// The boolean onCommand returns is ignored, where Bukkit would show the command's
			// usage on false.
			plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			player.sendMessage("Unknown command: /" + words[0]);
		}
	}

	// Each line: "op NAME", "quit NAME", "kick NAME", or "NAME COMMAND ARGS..." as that player typing /COMMAND ARGS...
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugin(new File("plugins"));
		Location spawn = new Location(new World(World.Environment.THE_END));
		Map<String, Player> players = new HashMap<String, Player>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		long start = System.nanoTime(), ticked = 0;
		for (String line; (line = in.readLine()) != null;) {
			long ticks = (System.nanoTime() - start) / 50000000L;
			// Scheduled tasks run only when a line arrives, late, catching up 20 ticks per elapsed
			// second.
			server.getScheduler().tick(ticks - ticked);
			ticked = ticks;
			String[] words = line.trim().split("\\s+", 2);
			if (words.length < 2) {
				continue;
			}
			boolean action = words[0].matches("op|quit|kick");
			String name = action ? words[1] : words[0];
			Player player = players.computeIfAbsent(name, key -> new Player(key, spawn));
			if (words[0].equals("op")) {
				player.setOp(true);
			} else if (action) {
				if (words[0].equals("kick")) {
					server.getPluginManager().callEvent(new PlayerKickEvent(player));
				}
				server.getPluginManager().callEvent(new PlayerQuitEvent(player));
				players.remove(name);
			} else {
				server.dispatchCommand(player, words[1]);
			}
		}
		server.plugin.onDisable();
	}
}
