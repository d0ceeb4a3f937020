// Stand-in for WorldGuard's ApplicableRegionSet.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;

/**
 * WorldGuard's is Iterable, not ArrayList.
 */
public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
