/*
 * Hides the server's command list and version info from players: on enable it writes default
 * config keys and registers itself as the event listener, then any chat command starting with a
 * blocked prefix is cancelled and answered with a bass note and the configured message. The "ver"
 * command sends the same reply.
 */
package br.velromex;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	public void onEnable(){
	      getConfig().options().header("NoSpyMyPlugins 4.0");
	      getConfig().addDefault("NoSpyMyPlugins.Version", "4.0");
	      getConfig().addDefault("NoSpyMyPlugins.Author", "PluginAuthor");
	      getConfig().addDefault("NoSpyMyPlugins.Message", "No!");
	      getConfig().addDefault("NoSpyMyPlugins.Contact", "Skype: example.contact");
	      // copyDefaults makes saveConfig write any missing keys into config.yml while keeping
	      // values already set there.
	      getConfig().options().copyDefaults(true);
	      saveConfig();
	      getServer().getPluginManager().registerEvents(this, this);
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(!(sender instanceof Player)){
			// Returning false for console senders makes Bukkit print the command's usage text.
			return false;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("ver")) {
			p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 5);
			p.sendMessage("§4" + getConfig().getString("NoSpyMyPlugins.Message"));
		}
		return true;
	}
	@SuppressWarnings("deprecation")
	@EventHandler
	public void SimpleProtection(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		// The check is a lowercase prefix match, so "/PL" and "/plugins" are both caught. The
		// blocked prefixes are mutually exclusive, so at most one branch fires per message.
		if(e.getMessage().toLowerCase().startsWith("/pl")){
			e.setCancelled(true);
			p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 5);
			p.sendMessage("§4" + getConfig().getString("NoSpyMyPlugins.Message"));
		}
		if(e.getMessage().toLowerCase().startsWith("/?")){
			e.setCancelled(true);
			p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 5);
			p.sendMessage("§4" + getConfig().getString("NoSpyMyPlugins.Message"));
		}
		if(e.getMessage().toLowerCase().startsWith("/help")){
			e.setCancelled(true);
			p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 5);
			p.sendMessage("§4" + getConfig().getString("NoSpyMyPlugins.Message"));
		}
		if(e.getMessage().toLowerCase().startsWith("/icanhasbukkit")){
			e.setCancelled(true);
			p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 5);
			p.sendMessage("§4" + getConfig().getString("NoSpyMyPlugins.Message"));
		}
		if(e.getMessage().toLowerCase().startsWith("/version")){
			e.setCancelled(true);
			p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 5);
			p.sendMessage("§4" + getConfig().getString("NoSpyMyPlugins.Message"));
		}
	}
}
