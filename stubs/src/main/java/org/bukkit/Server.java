// Stand-in of the server: a console that loads the plugins and lets players act, one line at a time.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Unlike Bukkit, where Server is an interface, this class is a console. Each argument is a
	 * folder loaded as a plugin through its plugin.yml. Stdin lines then act for players until
	 * stop or end of input, and each loaded plugin's onDisable runs last.
	 */
	public static void main(String[] args) throws Exception {
		Server s = Bukkit.server = new Server();
		List<JavaPlugin> plugins = new ArrayList<>();
		for (String arg : args) {
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(arg).toURI().toURL() }, Server.class.getClassLoader());
			Map<String, Object> yaml = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin p = (JavaPlugin) loader.loadClass((String) yaml.get("main")).getConstructor().newInstance();
			p.init(s, new PluginDescriptionFile(yaml));
			if (yaml.get("commands") instanceof Map<?, ?> c) {
				c.keySet().forEach(name -> s.commands.put((String) name, p));
			}
			plugins.add(p);
			p.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");) {
			try {
				s.run(line.split(" +"), line);
			} catch (Exception e) {
				System.out.println("[Server] " + e);
			}
		}
		plugins.forEach(JavaPlugin::onDisable);
	}

	private void run(String[] w, String line) throws Exception {
		Player p = players.get(w[w[0].matches("quit|op") ? 1 : 0]);
		if (w[0].equals("join")) {
			players.put(w[1], p = new Player(w[1], new Location(world, 0, 64, 0)));
			call(new PlayerJoinEvent(), p);
		} else if (p == null) {
			System.out.println("[Server] No such player: " + line);
		} else if (w[0].equals("quit")) {
			call(new PlayerQuitEvent(), players.remove(w[1]));
		} else if (w[0].equals("op")) {
			p.op = true;
		} else if (w[1].startsWith("/")) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent();
			e.message = line.substring(w[0].length()).trim();
			String label = w[1].substring(1);
			JavaPlugin plugin = commands.get(label.toLowerCase());
			if (call(e, p).isCancelled()) {
				return;
			} else if (plugin == null) {
				p.sendMessage("Unknown command");
				return;
			}
			try {
				plugin.onCommand(p, new Command(label), label, Arrays.copyOfRange(w, 2, w.length));
			} catch (Exception x) {
				p.sendMessage("An internal error occurred");
			}
		} else {
			act(p, w);
		}
	}

	private void act(Player p, String[] w) throws Exception {
		switch (w[1]) {
		case "move" -> {
			Location l = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			l.setYaw(Float.parseFloat(w[5]));
			l.setPitch(Float.parseFloat(w[6]));
			p.teleport(l);
		}
		case "give" -> p.getInventory().addItem(new ItemStack(Material.valueOf(w[2])));
		case "gamemode" -> p.setGameMode(GameMode.valueOf(w[2]));
		case "hold" -> p.slot = Integer.parseInt(w[2]);
		case "click" -> {
			PlayerInteractEvent e = new PlayerInteractEvent();
			e.action = Action.valueOf(w[2]);
			call(e, p);
		}
		case "drop" -> {
			if (!cancelled(new PlayerDropItemEvent(), p)) {
				p.getInventory().setItem(p.slot, null);
			}
		}
		case "pickup" -> {
			ItemStack item = new ItemStack(Material.valueOf(w[2]));
			if (!cancelled(new PlayerPickupItemEvent(), p)) {
				p.getInventory().addItem(item);
			}
		}
		case "break" -> cancelled(new BlockBreakEvent(), p);
		case "place" -> cancelled(new BlockPlaceEvent(), p);
		case "hunger" -> {
			if (!cancelled(new FoodLevelChangeEvent(), p)) {
				p.setFoodLevel(Integer.parseInt(w[2]));
			}
		}
		case "shoot" -> shoot(p, players.get(w[2]));
		case "status" -> status(p);
		default -> System.out.println("[Server] Unknown line: " + String.join(" ", w));
		}
	}

	private void shoot(Player shooter, Player target) throws Exception {
		EntityDamageByEntityEvent e = new EntityDamageByEntityEvent();
		e.damager = new Arrow();
		e.damage = 6;
		if (call(e, target).isCancelled()) {
			return;
		}
		// Health drops by the full damage, with none of the armour or invulnerability handling
		// Bukkit applies.
		target.health -= e.damage;
		System.out.println("[Server] " + target.getName() + " took " + e.damage + " damage, health " + target.health);
		if (target.health > 0) {
			return;
		}
		PlayerDeathEvent d = new PlayerDeathEvent();
		d.drops = new ArrayList<>(Arrays.asList(target.getInventory().getContents()));
		d.drops.addAll(Arrays.asList(target.getInventory().getArmorContents()));
		d.drops.removeIf(item -> item == null);
		d.deathMessage = target.getName() + " was shot by " + shooter.getName();
		target.killer = shooter;
		call(d, target);
		if (!d.deathMessage.isEmpty()) {
			System.out.println("[Server] " + d.deathMessage);
		}
		d.drops.forEach(item -> System.out.println("[" + world.getName() + "] dropped " + item));
		target.getInventory().clear();
		target.getInventory().setArmorContents(null);
		// Respawns at once at 0 64 0 with 20 health, unlike Bukkit, where a dead player stays dead
		// until respawning.
		target.health = 20;
		target.teleport(new Location(world, 0, 64, 0));
	}

	private void status(Player p) {
		Location l = p.getLocation();
		System.out.println("[Server] " + p.getName() + " at " + l + " yaw " + l.getYaw() + " pitch " + l.getPitch() + ", "
				+ p.getGameMode() + ", health " + p.health + ", food " + p.getFoodLevel() + ", level " + p.getLevel()
				+ ", exp " + p.getExp() + ", slot " + p.slot);
		ItemStack[] items = p.getInventory().getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				System.out.println("[Server] slot " + i + ": " + items[i]);
			}
		}
	}

	private boolean cancelled(Event e, Player p) throws Exception {
		boolean c = call(e, p).isCancelled();
		System.out.println("[Server] " + e.getClass().getSimpleName() + (c ? " cancelled" : " passed"));
		return c;
	}

	private <T extends Event> T call(T e, Player p) throws Exception {
		e.player = p;
		pluginManager.callEvent(e);
		return e;
	}
}
