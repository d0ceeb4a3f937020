/*
 * Teleports players to a random surface spot in a named biome, and keeps WorldGuard cuboid regions
 * built from a player's WorldEdit selection, with ids prefixed BiomePortal_. onEnable must run
 * first, because it stores the plugin and the YAML config in static fields that the static search
 * and teleport methods read. The biome command and setupBiomeTp both sample random x and z within
 * Options.MaxDistance of the origin until a biome matches or a try limit passes. tptoBiome then
 * moves the player there. Region changes are saved through each world's region manager.
 */
package JalnoRen;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class JalnoRen extends JavaPlugin {

	/**
	 * Static so that tptoBiome can pass it to the scheduler; onEnable sets it first.
	 */
	static Plugin plugin;
	File configFile;
	/**
	 * Null until onEnable; if loading fails it stays empty, and each getString then returns its
	 * default.
	 */
	static FileConfiguration config;

	public void onEnable() {
		plugin = this;
		getServer().getPluginManager().registerEvents(new portalListener(this), this);
		configFile = new File(getDataFolder(), "config.yml");
		try {
			// Errors are only printed, so enabling goes on, and loadConfig reports its own error
			// if the file is still missing.
			firstRun();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		config = new YamlConfiguration();
		loadConfig();
		getLogger().info("JalnoRen Enabled!");
	}

	public void onDisable() {
		getLogger().info("JalnoRen disabled!");
	}

	/**
	 * Called when the plugin doesn't have a config file in folder
	 */
	private void firstRun() throws Exception {
		// Runs only when the file is absent, so an edited config is never overwritten.
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			copy(getResource("config.yml"), configFile);
		}
	}

	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void loadConfig() {
		try {
			config.load(configFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Copies in 1 KB chunks until read reports the end of the stream; any error is printed, not
	 * thrown.
	 */
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inclusive at both ends: min -4990 and max 4990 give nextInt(9981), which yields 0 to 9980,
	 * shifted to -4990 to 4990. If max is below min, the bound is not positive and nextInt throws.
	 */
	private static int randomNum(Integer min, Integer max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	private static Location getRandBiomeLoc(World world) {
		// A non-integer MaxDistance throws NumberFormatException; tptoBiome replaces the y of 255
		// with the surface height.
		int distance = Integer.parseInt(config.getString("Options.MaxDistance", "4990"));
		return new Location(world, randomNum((0 - distance), distance), 255D, randomNum((0 - distance), distance));
	}

	private static Material GetBlockType(World world, Location loc) {
		return world.getHighestBlockAt(loc).getType();
	}

	private static int getHighestYatLoc(World world, Location loc) {
		return world.getHighestBlockYAt(loc);
	}

	/**
	 * Always returns true. It mutates loc, and it turns flight on before the teleport so the
	 * player hangs in the air while the chunk loads; the original flags are captured first so they
	 * can be put back.
	 */
	public static boolean tptoBiome(World w, int highestPass, Location loc, Player pl) {

		loc.setY(highestPass);

		Boolean flightAllowed = pl.getAllowFlight();
		Boolean flying = pl.isFlying();

		// Y 0 only picks the chunk column; any height gives the same chunk.
		Chunk c = w.getChunkAt(new Location(w, loc.getX(), 0, loc.getZ()));

		w.loadChunk(c);

		pl.setAllowFlight(true);
		pl.setFlying(true);

		pl.teleport(loc);

		// The value is in seconds, at 20 ticks each, so the default 3 gives 60 ticks. A
		// non-integer value throws after the teleport, before the restore is scheduled.
		Integer multiplier = Integer.parseInt(config.getString("Options.OffsetChunkLoadDelay", "3"));

		// Restore flight once the chunk has had time to load
		Bukkit.getScheduler().runTaskLater(plugin, () -> {
			pl.setAllowFlight(flightAllowed);
			pl.setFlying(flying);
		}, 20L * multiplier);

		return true;
	}

	/**
	 * Creates a region with a certain ID
	 */
	public void createPortal(Player p, String id) {
		// Without a selection nothing is created and the player gets no message.
		WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		Selection selection = worldEdit.getSelection(p);
		if (selection != null) {
			// The region goes into the selection's world, which need not be the player's.
			World w = selection.getWorld();
			Location min1 = selection.getMinimumPoint();
			Location max1 = selection.getMaximumPoint();
			Vector min2 = BukkitUtil.toVector(min1);
			Vector max2 = BukkitUtil.toVector(max1);
			BlockVector min = min2.toBlockVector();
			BlockVector max = max2.toBlockVector();
			ProtectedRegion region = new ProtectedCuboidRegion(id, min, max);
			WGBukkit.getRegionManager(w).addRegion(region);
			// On a failed save the region stays added in memory and the player gets no message.
			try {
				WGBukkit.getRegionManager(w).save();
				p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: \u00a76Portal saved.");
			} catch (ProtectionDatabaseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches only the player's current world.
	 */
	public void removePortal(String region, Player p) {
		World w = p.getWorld();
		if (WGBukkit.getRegionManager(w).getRegion(region) == null) {
			p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: \u00a76Portal does not exist.");
		} else {
			WGBukkit.getRegionManager(w).removeRegion(region);
			try {
				WGBukkit.getRegionManager(w).save();
				p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: \u00a76Portal removed.");
			} catch (ProtectionDatabaseException e) {
				e.printStackTrace();
			}
		}
	}

	public void removeAllPortals() {
		for (World w : Bukkit.getServer().getWorlds()) {
			// The ids are copied so that removing entries doesn't change the map being iterated.
			// The prefix test ignores case, so it matches the BiomePortal_ ids that onCommand
			// builds, and other regions stay.
			for (String id : new ArrayList<String>(WGBukkit.getRegionManager(w).getRegions().keySet())) {
				if (id.toLowerCase().startsWith("biomeportal_")) {
					WGBukkit.getRegionManager(w).removeRegion(id);
				}
			}
			try {
				WGBukkit.getRegionManager(w).save();
			} catch (ProtectionDatabaseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tries random locations until one in the biome biomeTo is found and
	 * teleports the player there
	 */
	public static void setupBiomeTp(World world, Player p, String biomeTo) {
		// Any value other than default, in any case, names the world to search instead, and that
		// name appears in the messages.
		String worldName = world.getName();
		if (!config.getString("Options.WorldToSearch", "default").toLowerCase().equals("default")) {
			worldName = config.getString("Options.WorldToSearch", "default");
			world = Bukkit.getServer().getWorld(worldName);
		}
		Boolean ok = false;
		int i = 0;
		while (!ok) {
			Location loc = getRandBiomeLoc(world);
			int x = loc.getBlockX();
			int z = loc.getBlockZ();
			Biome biome = loc.getWorld().getBiome(x, z);
			String BiomeName = biome.name();
			i = i + 1;
			// Checked on every sample before matching, so a single sampled biome whose name holds
			// hell or end ends the search.
			if (BiomeName.toLowerCase().contains("hell") || BiomeName.toLowerCase().contains("end")) {
				p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: \u00a76Can't use that command in Nether or End.");
				return;
			} else if (biomeTo.equals(BiomeName.toLowerCase()) || BiomeName.equalsIgnoreCase(biomeTo)) {
				GetBlockType(world, loc);
				int highestY = getHighestYatLoc(world, loc);
				ok = tptoBiome(world, highestY, loc, p);
				return;
			} else {
				// i rises before this test, so a mushroom name gets 1001 samples and any other
				// name gets 126 before the search gives up.
				if (biomeTo.toLowerCase().contains("mushroom")) {
					if (i > 1000) {
						p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: \u00a76Couldn't find a " + biomeTo + " in "
								+ worldName + " after 1000 tries. " + "Rare biome. Try again.");
						return;
					}
				} else if (i > 125) {
					p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: \u00a76Couldn't find a " + biomeTo + " in "
							+ worldName);
					return;
				}
			}
		}
	}

	/**
	 * Returns false only for non-players; each player command returns true, so Bukkit never shows
	 * its usage text for them.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("biome")) {
			if (p.hasPermission("biomeportals.admin") || p.hasPermission("biomeportals.tp")) {
				if (args.length == 1) {
					World world = p.getWorld();
					Boolean ok = false;
					int i = 0;
					// Same sampling as setupBiomeTp, but in the player's own world, and each
					// sampled biome is logged. It matches any lowercased name that contains
					// args[0]: desert matches DESERT and DESERT_HILLS, while Desert matches only
					// DESERT, through equalsIgnoreCase.
					while (!ok) {
						Location loc = getRandBiomeLoc(world);
						int x = loc.getBlockX();
						int z = loc.getBlockZ();
						Biome biome = loc.getWorld().getBiome(x, z);
						String BiomeName = biome.name();
						Bukkit.getLogger().info(BiomeName);
						i = i + 1;
						if (BiomeName.toLowerCase().contains("hell") || BiomeName.toLowerCase().contains("end")) {
							p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: "
									+ "\u00a76Can't use that command in Nether or End.");
							return true;
						} else if (BiomeName.toLowerCase().contains(args[0]) || BiomeName.equalsIgnoreCase(args[0])) {
							GetBlockType(world, loc);
							int highestY = getHighestYatLoc(world, loc);
							ok = tptoBiome(world, highestY, loc, p);
							Bukkit.getLogger().info("Random biome spawn took " + i + " iterations.");
							return true;
						} else {
							if (args[0].toLowerCase().contains("mushroom")) {
								if (i > 1000) {
									p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: "
											+ "\u00a76Couldn't find a " + args[0] + " in this world after "
											+ "1000 tries. Rare biome. Try again.");
									return true;
								}
							} else if (i > 125) {
								p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: "
										+ "\u00a76Couldn't find a " + args[0] + " in this world.");
								return true;
							}
						}
					}
				} else {
					p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: " + "\u00a76You didn't specify a biome type.");
				}

			} else {
				p.sendMessage("\u00a7f[\u00a7bJalnoRen\u00a7f]: "
						+ "\u00a76You don't have permission to use this command.");
			}
		} else if (cmd.getName().equalsIgnoreCase("biomeportal") || cmd.getName().equalsIgnoreCase("bp")) {
			// Other argument counts or subcommands do nothing; create uses the sender's WorldEdit
			// selection.
			if (args.length == 2) {
				String r;
				if (args[0].equalsIgnoreCase("create")) {
					r = args[1];
					createPortal(p, "BiomePortal_" + r);
				}
				if (args[0].equalsIgnoreCase("remove")) {
					r = args[1];
					removePortal("BiomePortal_" + r, p);
				}
			}
		}
		return true;
	}
}
