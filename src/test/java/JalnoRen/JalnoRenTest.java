/*
 * Drives the plugin end to end through the stub Server's console lines, each made of a player
 * name, a verb (perm, select, move or a command) and its arguments. start writes the config before
 * the Server is built, because the constructor enables the plugin. It then swaps in a world of the
 * given biomes and gives al a selection from 0,60,0 to 4,70,4. Assertions read al's recorded
 * messages, the text form of al's location and the region managers.
 */
package JalnoRen;

import static org.junit.jupiter.api.Assertions.*;

import com.sk89q.worldguard.bukkit.WGBukkit;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JalnoRenTest {
	@TempDir
	Path folder;
	Server server;
	Player al;

	// al starts at 0, 64, 0: ocean in a world of DESERT and OCEAN
	void start(String options, Biome... biomes) throws Exception {
		Files.createDirectory(folder.resolve("JalnoRen"));
		// A delay of 0 makes the flight-restoring task due at once, so it runs at the end of the
		// same run call.
		Files.writeString(folder.resolve("JalnoRen/config.yml"), "Options:\n  OffsetChunkLoadDelay: 0\n" + options);
		server = new Server(folder.toFile());
		// Must come before the first line naming al, since players are created in whatever world
		// is first at that moment.
		server.getWorlds().set(0, new World("world", biomes));
		run("al select 0 60 0 4 70 4");
		al = server.players.get("al");
	}

	void run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
	}

	void assertAt(String place) {
		assertTrue(al.location.toString().matches(place));
	}

	void assertSaid(String text) {
		assertTrue(al.messages.get(al.messages.size() - 1).contains(text));
	}

	@Test
	void firstEnableWritesDefaultConfig() throws Exception {
		new Server(folder.toFile());
		// No config exists yet, so onEnable, run by the constructor, copies the bundled default.
		assertTrue(Files.readString(folder.resolve("JalnoRen/config.yml")).contains("MaxDistance: 4990"));
	}

	@Test
	void biomeTeleportsIntoIt() throws Exception {
		start("", Biome.DESERT, Biome.OCEAN);
		run("al perm biomeportals.tp", "al biome desert");
		assertAt("world .*, 64.0, .* \\(DESERT\\)");
		assertFalse(al.getAllowFlight() || al.isFlying());
	}

	@Test
	void portalTeleportsToItsBiome() throws Exception {
		start("", Biome.DESERT, Biome.DESERT_HILLS);
		run("al bp create desert_hills", "al move 2 64 2");
		assertAt(".*DESERT_HILLS\\)");
	}

	@Test
	void biomeportalRemoveRemovesTheRegion() throws Exception {
		start("", Biome.DESERT);
		run("al bp create desert", "al biomeportal remove desert");
		assertSaid("Portal removed.");
		assertNull(WGBukkit.getRegionManager(al.getWorld()).getRegion("BiomePortal_desert"));
	}

	@Test
	void commandsSayWhatTheyCannotDo() throws Exception {
		start("", Biome.DESERT);
		run("al biome desert");
		assertSaid("You don't have permission");
		run("al perm biomeportals.admin", "al biome");
		assertSaid("You didn't specify a biome type.");
		run("al biome jungle");
		// This world holds only DESERT, so the search gives up after 126 samples.
		assertSaid("Couldn't find a jungle in this world.");
		run("al biome mushroom");
		assertSaid("after 1000 tries");
		run("al bp remove desert");
		assertSaid("Portal does not exist.");
	}

	@Test
	void portalHonoursRequirePermissionsAndWorldToSearch() throws Exception {
		start("  RequirePermissions: true\n  WorldToSearch: other\n", Biome.OCEAN);
		server.getWorlds().add(new World("other", Biome.DESERT));
		run("al bp create desert", "al move 2 64 2");
		assertAt("world 2.0, 64.0, 2.0 \\(OCEAN\\)");
		run("al perm biomeportals.use", "al move 2 64 2");
		assertAt("other .*DESERT\\)");
	}

	@Test
	void removeAllPortalsLeavesOtherRegions() throws Exception {
		start("", Biome.DESERT);
		JalnoRen plugin = (JalnoRen) server.plugin;
		run("al bp create desert", "al bp create ocean");
		plugin.createPortal(al, "Spawn");
		plugin.removeAllPortals();
		// Region ids are stored lowercased, so Spawn remains as spawn while both BiomePortal_ ids
		// are gone.
		assertEquals("[spawn]", WGBukkit.getRegionManager(al.getWorld()).getRegions().keySet().toString());
	}
}
