/*
 * Stops players from listing the server's plugins: the listener checks each typed command before
 * it runs, cancels matching ones and replies with a prefix and message from the owning plugin's
 * configuration.
 */
package br.velromex;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class AntiPluginListener implements Listener {
	private AntiSpy plugin;

	public AntiPluginListener(AntiSpy plugin) {

		this.plugin = plugin;
	}

	@EventHandler
	public void onPreProcess(PlayerCommandPreprocessEvent event) {

		Player player = event.getPlayer();

		// Lowercasing makes the match case-insensitive, so "/PL" is caught too; only the /help
		// branch lets permission holders through, while the other prefixes are cancelled for
		// everyone.
		String command = event.getMessage().toLowerCase();
		if ((command.startsWith("/plugins")) || (command.startsWith("/pl"))
				|| (command.startsWith("/?"))
				|| ((command.startsWith("/help") && !player
						.hasPermission("nospymyplugins.use")))) {

			event.setCancelled(true);
			System.out
					.println("[NoSpyMyPlugins] --> Someone tried to see the plugins, do not be scared NoSpyMyPlugins canceled the command");
			String prefix = plugin.getConfig().getString(
					"NoSpyMyPlugins.Prefix");
			String message = plugin.getConfig().getString(
					"NoSpyMyPlugins.message");
			player.sendMessage(ChatColor.DARK_RED + prefix + ChatColor.GOLD
					+ " " + message);
		}
	}
}
