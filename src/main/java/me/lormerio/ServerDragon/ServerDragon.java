/*
 * Plugin entry point that spawns player-owned ender dragons through the /enderd command and holds
 * the state both listeners share. onEnable registers MyPlayerListener and QuitGame with this
 * instance and writes the default config. A spawn maps the player's name, and an optional
 * partner's name, in killer to the new dragon's UUID and sets ch's "done" key, which blocks
 * further spawns until a dragon death or a player leaving clears both maps. Two config switches
 * add limits: CanOnlySpawnInOneTime records spawners in the saved players list, and
 * CooldownOnDragonSpawning keeps their names in cooldown for a configured number of seconds.
 */
package me.lormerio.ServerDragon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerDragon extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Last value read from CooldownOnDragonSpawningTime, in seconds; it is static, so every spawn
	 * shares it.
	 */
	public static int cooldowntime;
	
	/**
	 * Maps a player name to the UUID of the dragon that player may fight; the listeners treat any
	 * UUID among the values as a tracked dragon.
	 */
	public static Map<String, UUID> killer = new HashMap<String, UUID>();
	/**
	 * Used only as a flag: while the key "done" is present a tracked dragon is active, and no one
	 * may spawn another.
	 */
	public static Map<String, Boolean> ch = new HashMap<String, Boolean>();
	
	/**
	 * Names waiting out the spawn cooldown; entries leave through the scheduled tasks below or
	 * when the player quits or is kicked.
	 */
	static ArrayList<String> cooldown = new ArrayList<String>();
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Version "
			+ pdfFile.getVersion() + " Has Been Disabled!");
	}
	
	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Version "
			+ pdfFile.getVersion() + " Has Been Enabled!");
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new MyPlayerListener(this), this);
		pm.registerEvents(new QuitGame(this), this);
		// Copies the plugin's default config.yml into its data folder only when no config exists
		// yet, leaving an edited config untouched.
		saveDefaultConfig();
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			final String commandLabel, final String[] args)
			{
	    final Player p = (Player) sender;
	        if (commandLabel.equalsIgnoreCase("enderd")) {
	        	// With no arguments only help lines are sent, and the remove line is shown only to
	        	// operators.
	        	if (args.length==0) {
	        		p.sendMessage(ChatColor.GOLD + "/enderd spawn" + ChatColor.BLUE + " -spawns a dragon");
	        		if (p.isOp()) {
	        			p.sendMessage(ChatColor.GOLD + "/enderd remove <PlayerName>" + ChatColor.BLUE + " -removes player from 1 time spawning list so the player can spawn in a new dragon");
	        		}
	        		
	        	}
	        	if (args.length == 1 && args[0].equalsIgnoreCase("spawn")) {
	        		// Checks run in a fixed order: cooldown, then the one-time list, then the
	        		// shared "done" lock, then the world; the first that fails sends its message
	        		// and nothing is spawned.
	        		if (cooldown.contains(p.getName())) {
	        			p.sendMessage(ChatColor.RED + "You have to wayt for the cooldown to be over before you can spawn in a new dragon!");
	        			return true;
	        		}
	        		if (getConfig().getBoolean("CanOnlySpawnInOneTime")) {
	        			List<String> list = getConfig().getStringList("players");
	        			if (list.contains(p.getName())) {
	        				p.sendMessage(ChatColor.RED + "You can only spawn in the dragon 1 time");
		                	return true;
		                }
	        		}
	                if (!ch.containsKey("done")) {
	                	if (p.getLocation().getWorld().getEnvironment() == World.Environment.THE_END) {
		                	EnderDragon dragon = (EnderDragon) p.getWorld().spawnEntity(p.getLocation(), EntityType.ENDER_DRAGON);
		                	killer.put(p.getName(), dragon.getUniqueId());
		                	ch.put("done", true);
		                	p.sendMessage(ChatColor.GREEN + "Dragon spawned, good luck! ");
		                	if (getConfig().getBoolean("CanOnlySpawnInOneTime")) {
		                		List<String> list = getConfig().getStringList("players");
		                		list.add(p.getName());
		                		getConfig().set("players", list);
		                		saveConfig();
		                		// Slot 8 is the last hotbar slot; the arrow replaces whatever item
		                		// was there.
		                		p.getInventory().setItem(8, new ItemStack(Material.ARROW));
		                	}
		                	if (getConfig().getBoolean("CooldownOnDragonSpawning")) {
		                		cooldown.add(p.getName());
		                		// The scheduler counts in ticks at 20 per second, so a setting of
		                		// 30 becomes a 600-tick delay before the name leaves cooldown.
		                		cooldowntime = getConfig().getInt("CooldownOnDragonSpawningTime");
	                			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

	                				@Override
									public void run() {
	                					cooldown.remove(p.getName());
	                					
									}
	                						
								}, cooldowntime*20);
		                	}
	                	}
	                	else {
	                		p.sendMessage(ChatColor.RED+"You Need to be in the end to spawn the dragon!");
	                	}
	                }
	                else {
	                	p.sendMessage(ChatColor.RED+"Someone is killing the dragon now, try agein later when they have killed it!");
	                }
	        	}
	        	// Two arguments mean either an operator removing a name from the one-time list or
	        	// a spawn shared with the second player named in args[1].
	        	if (args.length == 2) {
	        		if (args[0].equalsIgnoreCase("remove")) {
	        			if (!p.isOp()) {
	        				p.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
	        				return true;
	        			}
	        			String name = args[1];
	        			List<String> list = getConfig().getStringList("players");
	        			// Removal matches the exact string, case included; a name that is absent
	        			// changes nothing, yet the success message is still sent.
	        			list.remove(name);
	        			getConfig().set("players", list);
	        			saveConfig();
	        			p.sendMessage(ChatColor.GREEN + "The player can now spawn in a new dragon!");
	        		}
	        		if (args[0].equalsIgnoreCase("spawn")) {
	        			if (cooldown.contains(p.getName())) {
		        			p.sendMessage(ChatColor.RED + "You have to wayt for the cooldown to be over before you can spawn in a new dragon!");
		        			return true;
		        		}
		        		
		        		if (getConfig().getBoolean("CanOnlySpawnInOneTime")) {
		        			List<String> list = getConfig().getStringList("players");
		        			if (list.contains(p.getName())) {
			        			p.sendMessage(ChatColor.RED + "You can only spawn in the dragon 1 time");
			                	return true;
			                }
		        		}
	                	if (!ch.containsKey("done")) {
		                	if (p.getLocation().getWorld().getEnvironment() == World.Environment.THE_END) {
		                		// The partner name is used as typed; it gets the same killer
		                		// entry, one-time record and cooldown as the caller, so both may
		                		// damage the dragon.
		                		String co = args[1];
			                	EnderDragon dragon = (EnderDragon) p.getWorld().spawnEntity(p.getLocation(), EntityType.ENDER_DRAGON);
			                	killer.put(p.getName(), dragon.getUniqueId());
			                	killer.put(co, dragon.getUniqueId());
			                	ch.put("done", true);
			                	p.sendMessage(ChatColor.GREEN + "Dragon spawned, good luck! ");
			                	
			                	if (getConfig().getBoolean("CanOnlySpawnInOneTime")) {
			                		List<String> list = getConfig().getStringList("players");
			                		list.add(p.getName());
			                		list.add(co);
			                		getConfig().set("players", list);
			                		saveConfig();
			                	}
			                	
			                	if (getConfig().getBoolean("CooldownOnDragonSpawning")) {
			                		cooldown.add(p.getName());
			                		cooldown.add(co);
			                		cooldowntime = getConfig().getInt("CooldownOnDragonSpawningTime");
		                			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

		                				@Override
										public void run() {
		                					// Clears the whole cooldown list, not only these two
		                					// names, once the delay ends.
		                					cooldown.clear();
		                					
										}
		                						
									}, cooldowntime*20);
			                	}
		                	}
		                	
		                	else {
		                		p.sendMessage(ChatColor.RED+"You Need to be in the end to spawn the dragon!");
		                	}
	        		}
	        		else {
	        			p.sendMessage(ChatColor.RED+"Someone is killing the dragon now, try agein later when they have killed it!");
	        		}
	        	}
	          }
	        }    
	 // Every path that does not return early reaches here; a false result makes Bukkit show the
	 // command's usage message.
	 return false;
	 }
}
