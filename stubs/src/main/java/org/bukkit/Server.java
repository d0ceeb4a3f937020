// Stand-in for a Bukkit server and its scheduler, with a console for players' lines.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final WorldEditPlugin worldEdit = new WorldEditPlugin();
	private final List<World> worlds = new ArrayList<>();
	public final Map<String, Player> players = new HashMap<>();
	public final JavaPlugin plugin;
	private final Map<String, Object> commands;
	private final Map<Runnable, Long> tasks = new HashMap<>();

	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		worlds.add(new World("world", Biome.values()));
		pluginManager.plugins.put("WorldEdit", worldEdit);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(folder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			server.run(line);
		}
		server.plugin.onDisable();
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		Player player = players.computeIfAbsent(words[0], name -> new Player(name, new Location(worlds.get(0), 0, 64, 0)));
		String[] args = Arrays.copyOfRange(words, 2, words.length);
		if (words[1].equals("perm")) {
			player.permissions.add(args[0]);
		} else if (words[1].equals("select")) {
			worldEdit.setSelection(player, new Selection(at(player, args, 0), at(player, args, 3)));
		} else if (words[1].equals("move")) {
			player.location = at(player, args, 0);
			pluginManager.callEvent(new PlayerMoveEvent(player, player.location));
		} else if (commands.containsKey(words[1])) {
			plugin.onCommand(player, new Command(words[1]), words[1], args);
		} else {
			System.out.println("Unknown command: " + words[1]);
		}
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			if (tasks.get(task) <= System.currentTimeMillis()) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	private static Location at(Player player, String[] args, int first) {
		return new Location(player.getWorld(), Double.parseDouble(args[first]), Double.parseDouble(args[first + 1]),
				Double.parseDouble(args[first + 2]));
	}

	/**
	 * Unlike Bukkit's tick loop, a task runs only at the end of the same or a later run call, once
	 * its wall-clock due time has passed, at 50 ms a tick.
	 */
	public void runTaskLater(Plugin plugin, Runnable task, long ticks) {
		tasks.put(task, System.currentTimeMillis() + ticks * 50);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Returns the live list, which callers may change; Bukkit's server returns a copy.
	 */
	public List<World> getWorlds() {
		return worlds;
	}
}
