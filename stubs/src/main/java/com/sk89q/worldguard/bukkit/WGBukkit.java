// Stand-in for WorldGuard's WGBukkit.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class WGBukkit {
	private static final Map<World, RegionManager> managers = new HashMap<>();

	/**
	 * Always creates one; WorldGuard may return null.
	 */
	public static RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world, key -> new RegionManager());
	}
}
