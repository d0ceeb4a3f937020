// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	public Material getType() {
		return Material.GRASS;
	}
}
