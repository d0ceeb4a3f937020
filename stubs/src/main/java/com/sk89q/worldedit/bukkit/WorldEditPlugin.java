// Stand-in for WorldEdit's plugin: the players' selections.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	/**
	 * Kept only in this map, not WorldEdit's sessions.
	 */
	private final Map<Player, Selection> selections = new HashMap<>();

	public Selection getSelection(Player player) {
		return selections.get(player);
	}

	public void setSelection(Player player, Selection selection) {
		selections.put(player, selection);
	}
}
