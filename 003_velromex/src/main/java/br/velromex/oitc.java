/*
 * Runs a bow-and-sword deathmatch mode. The /oitcdm command stores arena and leave points in the
 * plugin config, puts players into the match, and takes them out. Joining saves the player's
 * inventory and stats into the static maps, strips the player, adds their name to ingame, and
 * hands out a kit. Every event handler checks ingame to lock players down, make arrow hits deadly,
 * and give killers a new arrow. "leave" restores the saved snapshot and teleports to the leave
 * point, so "setarena" and "setleave" must be run before players use "join" and "leave".
 */
package br.velromex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class oitc extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		// The plugin instance is also the listener, so every @EventHandler method in this class is
		// registered here.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		this.getConfig().options().header("OneInTheChamber-DM");
		this.getConfig().addDefault("OneInTheChamber.Version", "2.0");
		this.getConfig().addDefault("OneInTheChamber.Author", "ExampleAuthor");
		this.getConfig().addDefault("OneInTheChamber.Contact", "Skype: sample_user");
		this.getConfig().addDefault("OneInTheChamber.NameItem", "");
		this.getConfig().addDefault("OneInTheChamber.NameItem.Sword", "Sword");
		this.getConfig().addDefault("OneInTheChamber.NameItem.Bow", "Bow");
		this.getConfig().addDefault("OneInTheChamber.NameItem.Arrow", "Arrow");
		this.getConfig().addDefault("OneInTheChamber.NameItem.ResetItems", "Reset Items");
		this.getConfig().addDefault("OneInTheChamber.Messages", "");
		this.getConfig().addDefault("OneInTheChamber.Messages.Prefix", "[OITC-DM]");
		this.getConfig().addDefault("OneInTheChamber.Messages.CreateArena", "Arena created!");
		this.getConfig().addDefault("OneInTheChamber.Messages.SetLeave", "Leave seted!");
		this.getConfig().addDefault("OneInTheChamber.Messages.JoinArena", "You joined the arena!");
		this.getConfig().addDefault("OneInTheChamber.Messages.LeaveArena", "You quit the arena!");
		this.getConfig().addDefault("OneInTheChamber.Messages.ItemsReset", "Items Reset!");
		this.getConfig().addDefault("OneInTheChamber.Messages.YouDied", "You Died!");
		// copyDefaults together with saveConfig writes any default key missing from config.yml
		// back to disk, while values the admin has already set are kept.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Returning false makes Bukkit show the command's usage text. A console sender or a bare
		// "/oitcdm" with no subcommand ends here.
		if (!(sender instanceof Player) || args.length == 0) {
			return false;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("oitcdm")) {
			p.sendMessage("§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-");
			// If a player lacks oitcdm.create, or types an unknown subcommand, no branch runs.
			// Only the opening separator line is printed, and the method still returns true.
			if (args[0].equalsIgnoreCase("setarena")
					&& p.hasPermission("oitcdm.create")) {
				// Chat messages are built as colour code, prefix, space, colour code, message.
				// With the defaults the player sees "[OITC-DM] Arena created!".
				p.sendMessage("§3" + (this.getConfig().getString("OneInTheChamber.Messages.Prefix") + " §6" + (this.getConfig().getString("OneInTheChamber.Messages.CreateArena"))));
				this.getConfig().set("OneInTheChamber.Arena.world", p.getLocation().getWorld().getName());
				this.getConfig().set("OneInTheChamber.Arena.x", p.getLocation().getX());
				this.getConfig().set("OneInTheChamber.Arena.y", p.getLocation().getY());
				this.getConfig().set("OneInTheChamber.Arena.z", p.getLocation().getZ());
				// Pitch and yaw are floats here, but "join" reads them back with getDouble and
				// casts them to float.
				this.getConfig().set("OneInTheChamber.Arena.pitch", p.getLocation().getPitch());
				this.getConfig().set("OneInTheChamber.Arena.yaw", p.getLocation().getYaw());
				this.saveConfig();
				p.sendMessage("§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-");
			} else if (args[0].equalsIgnoreCase("setleave")
					&& p.hasPermission("oitcdm.create")) {
				p.sendMessage("§3" + (this.getConfig().getString("OneInTheChamber.Messages.Prefix") + " §6" + (this.getConfig().getString("OneInTheChamber.Messages.SetLeave"))));
				this.getConfig().set("OneInTheChamber.Leave.world", p.getLocation().getWorld().getName());
				this.getConfig().set("OneInTheChamber.Leave.x", p.getLocation().getX());
				this.getConfig().set("OneInTheChamber.Leave.y", p.getLocation().getY());
				this.getConfig().set("OneInTheChamber.Leave.z", p.getLocation().getZ());
				this.getConfig().set("OneInTheChamber.Leave.pitch", p.getLocation().getPitch());
				this.getConfig().set("OneInTheChamber.Leave.yaw", p.getLocation().getYaw());
				this.saveConfig();
				p.sendMessage("§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-");		
			} else if (args[0].equalsIgnoreCase("join")) {
				// Without a saved arena world, nothing about the player is changed and the usage
				// text is shown.
				if (this.getConfig().getString("OneInTheChamber.Arena.world") == null) {
					return false;
				}
				// A snapshot is taken only if none exists for this name. A second "join" before
				// "leave" keeps the first snapshot and does not overwrite it with the arena kit.
				if (!inventory.containsKey(p.getName())) {
					savePlayerInventory(p);
				}
				p.setFoodLevel(20);
				p.setHealth(20D);
				p.setGameMode(GameMode.SURVIVAL);
				// Armour slots are cleared one by one after clear(), so no item survives into the
				// match except the kit.
				p.getInventory().clear();
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(null);
				p.getInventory().setLeggings(null);
				p.getInventory().setBoots(null);
				// The name is not added twice, so a single remove() call in leave, quit, join or
				// death is enough to take it out of the list.
				if (!ingame.contains(p.getName())) {
					ingame.add(p.getName());
				}
				World world = Bukkit.getServer().getWorld(this.getConfig().getString("OneInTheChamber.Arena.world"));
			    double x = this.getConfig().getDouble("OneInTheChamber.Arena.x");
			    double y = this.getConfig().getDouble("OneInTheChamber.Arena.y");
			    double z = this.getConfig().getDouble("OneInTheChamber.Arena.z");
			    Location arena = new Location(world, x, y, z);
			    arena.setPitch((float)this.getConfig().getDouble("OneInTheChamber.Arena.pitch"));
			    arena.setYaw((float)this.getConfig().getDouble("OneInTheChamber.Arena.yaw"));			   
			    p.teleport(arena);
			    p.sendMessage("§3" + (this.getConfig().getString("OneInTheChamber.Messages.Prefix") + " §6" + (this.getConfig().getString("OneInTheChamber.Messages.JoinArena"))));
			    // Each kit item gets a gold display name from the NameItem config keys. The player
			    // starts with one arrow, and the redstone reset item goes in slot 8, the last
			    // hotbar slot.
			    ItemStack sword = new ItemStack(Material.WOOD_SWORD);
				ItemMeta swordMeta = sword.getItemMeta();
				swordMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.Sword"));
				sword.setItemMeta(swordMeta);
			    ItemStack bow = new ItemStack(Material.BOW);
				ItemMeta bowMeta = bow.getItemMeta();
				bowMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.Bow"));
				bow.setItemMeta(bowMeta);
			    ItemStack arrow = new ItemStack(Material.ARROW);
			    ItemMeta arrowMeta = arrow.getItemMeta();
			    arrowMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.Arrow"));
			    arrow.setItemMeta(arrowMeta);
			    ItemStack resetitems = new ItemStack(Material.REDSTONE);
			    ItemMeta resetMeta = resetitems.getItemMeta();
			    resetMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.ResetItems"));
			    resetitems.setItemMeta(resetMeta);
			    p.getInventory().addItem(sword);
			    p.getInventory().addItem(bow);
			    p.getInventory().addItem(arrow);
			    p.getInventory().setItem(8, resetitems);
			    // updateInventory resends the inventory to the client so the new kit shows at
			    // once.
			    p.updateInventory();
			    p.sendMessage("§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-"); 	
			} else if (args[0].equalsIgnoreCase("leave")) {
				// A snapshot is restored only if one exists. It is looked up by name in the static
				// maps and not through ingame, so a player dropped from ingame by death, quit or
				// rejoin still gets their items back here.
				if (inventory.containsKey(p.getName())) {
					restorePlayerInventory(p);
				}
				ingame.remove(p.getName());
				World world = Bukkit.getServer().getWorld(this.getConfig().getString("OneInTheChamber.Leave.world"));
			    double x = this.getConfig().getDouble("OneInTheChamber.Leave.x");
			    double y = this.getConfig().getDouble("OneInTheChamber.Leave.y");
			    double z = this.getConfig().getDouble("OneInTheChamber.Leave.z");
			    Location lobby = new Location(world, x, y, z);
			    lobby.setPitch((float)this.getConfig().getDouble("OneInTheChamber.Leave.pitch"));
			    lobby.setYaw((float)this.getConfig().getDouble("OneInTheChamber.Leave.yaw"));			   
			    p.teleport(lobby);
			    p.sendMessage("§3" + (this.getConfig().getString("OneInTheChamber.Messages.Prefix") + " §6" + (this.getConfig().getString("OneInTheChamber.Messages.LeaveArena"))));
			    p.sendMessage("§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-");
			    		   
			}
		}
		return true;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		// All four checks must hold: the player holds redstone, is in a match, right-clicks air or
		// a block, and the event's material is redstone. A left click with the reset item does
		// nothing.
		if (p.getItemInHand().getType() == Material.REDSTONE
				&& ingame.contains(p.getName()) 
				&& (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) 
				&& event.getMaterial() == Material.REDSTONE) {
			ItemStack sword = new ItemStack(Material.WOOD_SWORD);
			ItemMeta swordMeta = sword.getItemMeta();
			swordMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.Sword"));
			sword.setItemMeta(swordMeta);
		    ItemStack bow = new ItemStack(Material.BOW);
			ItemMeta bowMeta = bow.getItemMeta();
			bowMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.Bow"));
			bow.setItemMeta(bowMeta);			
			// Every wooden sword and bow stack is removed before fresh named ones are added, so
			// the player ends with exactly one of each. Arrows are not touched.
			p.getInventory().remove(Material.WOOD_SWORD);
			p.getInventory().remove(Material.BOW);			
			p.getInventory().addItem(sword);
			p.getInventory().addItem(bow);
			p.updateInventory();
			p.sendMessage("§3" + (this.getConfig().getString("OneInTheChamber.Messages.Prefix") + " §6" + (this.getConfig().getString("OneInTheChamber.Messages.ItemsReset"))));
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// A name saved from an earlier session is cleared on login, so a rejoining player is not
		// treated as in the match. Saved inventory maps are left as they are.
		ingame.remove(e.getPlayer().getName());
	}

	@EventHandler
	public void food(FoodLevelChangeEvent event) {
		// Hunger is frozen for match players, so they keep the food level of 20 set on join.
		if (ingame.contains(event.getEntity().getName())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if (ingame.contains(e.getPlayer().getName())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		ingame.remove(e.getPlayer().getName());
	}

	@EventHandler
	public void onBlock(BlockBreakEvent e) {
		if (ingame.contains(e.getPlayer().getName())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void place(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (ingame.contains(p.getName())) {
			e.setCancelled(true);
			// The client may already show the block as used. Resending the inventory puts the
			// cancelled item back on screen.
			p.updateInventory();
		}
	}

	@EventHandler
	public void onPlayerPickUpItem(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if (ingame.contains(p.getName())) {
			e.setCancelled(true);
		}
	}	

	/**
	 * LOWEST priority runs this handler before the others, so listeners at higher priority see the
	 * 200 damage and can still change it.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (ingame.contains(p.getName())
					&& e.getDamager() instanceof Arrow) {
				// Any arrow hit on a match player is raised to 200 damage, far above the 20 health
				// set on join, so one arrow kills.
				e.setDamage(200.0);
			}
		}
	}
	
	/**
	 * Snapshot maps are keyed by player name and shared by the static save and restore methods.
	 * restorePlayerInventory removes each entry, so the next "join" takes a fresh snapshot.
	 */
	public static Map<String, ItemStack[]> inventory = new HashMap<String, ItemStack[]>();
	public static Map<String, ItemStack[]> armour = new HashMap<String, ItemStack[]>();
	public static Map<String, String> gamemode = new HashMap<String, String>();
	public static Map<String, Integer> level = new HashMap<String, Integer>();
	public static Map<String, Float> experience = new HashMap<String, Float>();
	public static Map<String, Double> health = new HashMap<String, Double>();
	public static Map<String, Integer> foodlevel = new HashMap<String, Integer>();
	
	/**
	 * The names of players in the match. Every lockdown handler and the arrow damage rule read
	 * this list.
	 */
	ArrayList<String> ingame = new ArrayList<String>();
	

	public static void savePlayerInventory(Player p){
		String pn = p.getName();
		
		// The contents and armour arrays are stored as returned, together with game mode, level,
		// exp and food level.
		inventory.put(pn, p.getInventory().getContents());
		armour.put(pn, p.getInventory().getArmorContents());	
		// Game mode is stored by enum name, for example "SURVIVAL", and turned back with
		// GameMode.valueOf on restore.
		gamemode.put(pn, p.getGameMode().toString());	
		level.put(pn, p.getLevel());
		experience.put(pn, p.getExp());
		foodlevel.put(pn, p.getFoodLevel());
	}
	
	public static void restorePlayerInventory(Player p){
		String pn = p.getName();
		p.getInventory().clear();
		// Armour is cleared before the saved arrays are applied, so pieces from the arena kit
		// cannot stay behind.
		p.getInventory().setArmorContents(null);
		p.getInventory().setContents(inventory.remove(pn));
		p.getInventory().setArmorContents(armour.remove(pn));
		p.setGameMode(GameMode.valueOf(gamemode.remove(pn)));
		p.setLevel(level.remove(pn));
		p.setExp(experience.remove(pn));
		p.setFoodLevel(foodlevel.remove(pn));
		p.updateInventory();
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		// The reward arrow is built on every death, but it is only handed out when the dead player
		// was in the match.
		ItemStack arrow = new ItemStack(Material.ARROW);
		ItemMeta arrowMeta = arrow.getItemMeta();
		arrowMeta.setDisplayName("§6" + this.getConfig().getString("OneInTheChamber.NameItem.Arrow"));
		arrow.setItemMeta(arrowMeta);
		if (ingame.contains(e.getEntity().getName())) {
			// For match deaths, the death message and all drops are suppressed, so no kit items
			// fall to the ground.
			e.setDeathMessage("");
			e.getDrops().clear();
			// getKiller is null for deaths with no killing player, such as fall damage. In that
			// case no arrow is given.
			if (e.getEntity().getKiller() != null) {
				e.getEntity().getKiller().getInventory().addItem(arrow);
			}
			e.getEntity().getWorld().spawnEntity(e.getEntity().getLocation(), EntityType.FIREWORK);
			// Death takes the player out of ingame, so the lockdown and arrow rules stop for them
			// until they run "join" again. Their snapshot stays saved until "leave".
			ingame.remove(e.getEntity().getName());
			e.getEntity().sendMessage("§3" + (this.getConfig().getString("OneInTheChamber.Messages.Prefix") + " §6" + (this.getConfig().getString("OneInTheChamber.Messages.YouDied"))));
		}
	}

}
