// Stand-in for a Bukkit world: flat, each 64 by 64 cell of one biome.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Biome[] biomes;

	public World(String name, Biome... biomes) {
		this.name = name;
		this.biomes = biomes;
	}

	public String getName() {
		return name;
	}

	public Biome getBiome(int x, int z) {
		int cell = Objects.hash(Math.floorDiv(x, 64), Math.floorDiv(z, 64));
		return biomes[Math.floorMod(cell, biomes.length)];
	}

	/**
	 * Always 64 here; Bukkit returns the height of the actual highest block.
	 */
	public int getHighestBlockYAt(Location location) {
		return 64;
	}

	public Block getHighestBlockAt(Location location) {
		return new Block();
	}

	public Chunk getChunkAt(Location location) {
		return new Chunk();
	}

	public void loadChunk(Chunk chunk) {
	}
}
