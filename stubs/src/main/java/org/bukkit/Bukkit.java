// Stand-in for Bukkit's static entry point.
package org.bukkit;

import java.util.logging.Logger;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * The server stands in for Bukkit's scheduler.
	 */
	public static Server getScheduler() {
		return server;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Bukkit");
	}
}
