// Stand-in of the Bukkit API, written from what the plugins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private Map<String, Object> root = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
		try {
			if (file.exists() && new Yaml().load(Files.readString(file.toPath())) instanceof Map map) {
				root = map;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns the configuration itself, where Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration header(String header) {
		this.header = header;
		return this;
	}

	/**
	 * The flag is ignored here, unlike Bukkit, which keeps it in the configuration options. This
	 * stub writes the header whenever one is set.
	 */
	public FileConfiguration copyHeader(boolean copy) {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		copyDefaults = copy;
		return this;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	private Object find(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			o = o instanceof Map<?, ?> m ? m.get(key) : null;
		}
		return o;
	}

	private Object get(String path) {
		Object o = find(path);
		return o != null ? o : defaults.get(path);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> m = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(m.get(keys[i]) instanceof Map)) {
				m.put(keys[i], new LinkedHashMap<>());
			}
			m = (Map<String, Object>) m.get(keys[i]);
		}
		m.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public double getDouble(String path) {
		return get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public void save() {
		if (copyDefaults) {
			defaults.forEach((path, value) -> {
				if (find(path) == null) {
					set(path, value);
				}
			});
		}
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), text + new Yaml(o).dump(root));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
