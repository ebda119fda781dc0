/*
 * Sets up the plugin on enable: makes sure config.yml exists, adds defaults for the prefix and
 * message keys the command listener reads, then registers that listener with the server.
 */
package br.velromex;

import java.io.File;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiSpy extends JavaPlugin {
	public AntiPluginListener antipluginlistener;

	@Override
	public void onDisable() {
		System.out.println("[NoSpyMyPlugins] =[");
	}

	@Override
	public void onEnable() {
		// Config is loaded before the listener is registered, since the listener reads the prefix
		// and message on every blocked command.
		loadConfigFile();
		loadConfig();

		antipluginlistener = new AntiPluginListener(this);

		System.out.println("[NoSpyMyPlugins] Plugin Loaded.");
		PluginDescriptionFile pdfFile = getDescription();
		System.out.println(pdfFile.getName() + " [Version] " + "["
				+ pdfFile.getVersion() + "]" + "=]");

		getServer().getPluginManager().registerEvents(antipluginlistener, this);
	}

	public void loadConfig() {
		getConfig().options().header("[NoSpyMyPlugins] By:SampleDev !");

		getConfig().addDefault("NoSpyMyPlugins.Prefix", "[NoSpyMyPlugins]");

		getConfig().addDefault("NoSpyMyPlugins.message", "No!");

		getConfig().options().copyHeader(true);
		// With copyDefaults on, saveConfig writes any missing prefix or message key into the file
		// and keeps values already set there.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void loadConfigFile() {
		// The path is relative to the server's working directory; when the file is absent, the
		// bundled config.yml is written out first.
		if (new File("plugins/NoSpyMyPlugins/config.yml").exists()) {
			getConfig().options().copyDefaults(true);
			System.out.println("[NoSpyMyPlugins] Config.yml Enabled");
		} else {
			saveDefaultConfig();
			getConfig().options().copyDefaults(true);
			System.out.println("[NoSpyMyPlugins] Config.yml Created.");
		}
	}
}
