// Stand-in for WorldGuard's RegionManager: regions live while the server runs.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId().toLowerCase(), region);
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(id.toLowerCase());
	}

	public void removeRegion(String id) {
		regions.remove(id.toLowerCase());
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public ApplicableRegionSet getApplicableRegions(Location location) {
		Vector block = BukkitUtil.toVector(location).toBlockVector();
		ApplicableRegionSet found = new ApplicableRegionSet();
		regions.values().stream().filter(region -> region.contains(block)).forEach(found::add);
		return found;
	}

	/**
	 * Writes nothing and never throws, whereas WorldGuard's save persists the regions to its
	 * storage.
	 */
	public void save() throws ProtectionDatabaseException {
	}
}
