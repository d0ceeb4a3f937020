// Stand-in for WorldEdit's Selection.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class Selection {
	private final Location minimum, maximum;

	public Selection(Location minimum, Location maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public World getWorld() {
		return minimum.getWorld();
	}

	/**
	 * Returned as passed, unlike WorldEdit's computed minimum.
	 */
	public Location getMinimumPoint() {
		return minimum;
	}

	public Location getMaximumPoint() {
		return maximum;
	}
}
