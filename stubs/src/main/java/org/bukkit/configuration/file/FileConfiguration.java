// Stand-in for Bukkit's FileConfiguration, in YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	private Object values;

	public String getString(String path, String def) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? def : String.valueOf(value);
	}

	public void load(File file) throws IOException {
		values = new Yaml().load(Files.readString(file.toPath()));
	}

	/**
	 * Parent folders are not created here, unlike Bukkit's save.
	 */
	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), new Yaml().dump(values));
	}
}
