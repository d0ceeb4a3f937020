package JalnoRen;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class portalListener implements Listener {

	public JalnoRen plugin;

	// Variants come before the names within them
	public String[] biomeList = { "SWAMPLAND", "SKY", "EXTREME_HILLS", "FROZEN_OCEAN", "FROZEN_RIVER", "ICE_PLAINS",
			"ICE_MOUNTAINS", "MUSHROOM_ISLAND", "MUSHROOM_SHORE", "BEACH", "DESERT_HILLS", "FOREST_HILLS", "TAIGA_HILLS",
			"SMALL_MOUNTAINS", "JUNGLE_HILLS", "FOREST", "TAIGA", "DESERT", "PLAINS", "OCEAN", "RIVER", "JUNGLE" };

	public portalListener(JalnoRen instance) {
		this.plugin = instance;
	}

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = false)
	// ignorecancelled = false means it'll fire even if it is currently
	// cancelled.
	public void onMove(PlayerMoveEvent e) {

		/**
		 * This triggers each time a player moves. It creates an applicable
		 * region set at the player move location. If the new location contains
		 * a protected region whose name contains one of the biome names, it'll
		 * trigger the setupBiomeTp method for the corresponding biome based
		 * on region name
		 */

		Player p = e.getPlayer();
		World w = p.getWorld();
		Location loc = e.getTo();
		ApplicableRegionSet set = WGBukkit.getRegionManager(w).getApplicableRegions(loc);
		Integer setSize = set.size();
		if (setSize >= 1) {
			Iterator<ProtectedRegion> i = set.iterator();
			while (i.hasNext()) {
				ProtectedRegion item = i.next();
				String listItem = item.getId();
				for (int index = 0; index < biomeList.length; index++) {
					if (listItem.toLowerCase().contains(biomeList[index].toLowerCase())) {
						if ((p.hasPermission("biomeportals.use")
								|| !"true".equals(JalnoRen.config.getString("Options.RequirePermissions", "false")))) {
							JalnoRen.setupBiomeTp(w, p, biomeList[index].toLowerCase());
							return;
						}
					}
				}
			}
		}
	}
}
