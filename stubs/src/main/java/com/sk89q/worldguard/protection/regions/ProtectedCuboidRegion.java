// Stand-in for WorldGuard's ProtectedCuboidRegion.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;

public class ProtectedCuboidRegion extends ProtectedRegion {
	private final BlockVector min, max;

	public ProtectedCuboidRegion(String id, BlockVector min, BlockVector max) {
		super(id);
		// Stored as given, where WorldGuard sorts the corners.
		this.min = min;
		this.max = max;
	}

	public boolean contains(Vector block) {
		return block.x >= min.x && block.x <= max.x && block.y >= min.y && block.y <= max.y && block.z >= min.z
				&& block.z <= max.z;
	}
}
