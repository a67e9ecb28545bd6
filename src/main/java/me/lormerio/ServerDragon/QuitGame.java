/*
 * Cleans up a tracked dragon when a player who spawned or shares it leaves, whether by quitting or
 * being kicked; both handlers run the same steps. Under the one-time rule, a leaving player still
 * registered in killer is taken off the saved players list, so they may spawn again later. Under
 * the cooldown rule, a registered player who leaves also loses their cooldown entry. In both cases
 * the dragon whose UUID is in killer is removed from the player's world, and killer and ch are
 * cleared, which lifts the spawn lock.
 */
package me.lormerio.ServerDragon;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitGame implements Listener {
	/**
	 * Static and overwritten by each constructor call; both handlers read the config through it.
	 */
	public static ServerDragon plugin;
	
	public QuitGame(ServerDragon instance) {
		plugin = instance;
	}
	
	public static String worldName;

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (plugin.getConfig().getBoolean("CanOnlySpawnInOneTime")) {
			List<String> list = plugin.getConfig().getStringList("players");
			  // Both conditions must hold: the name is on the saved list and still has an entry in
			  // killer, so a player whose dragon already died keeps their one-time entry.
			  if (list.contains(p.getName()) && ServerDragon.killer.containsKey(p.getName())) {
				  list.remove(p.getName());
				  plugin.getConfig().set("players", list);
				  plugin.saveConfig();
				  // Only the leaving player's current world is scanned, so a tracked dragon in
				  // another world is not removed and the maps are left as they are.
				  List<Entity> entities = p.getWorld().getEntities();
				  for(Entity entity : entities) {
					  if (entity.getType() == EntityType.ENDER_DRAGON) {
					      if (ServerDragon.killer.containsValue(entity.getUniqueId())) {
					          entity.remove();
					          ServerDragon.ch.clear();
					          ServerDragon.killer.clear();
					       }
					  }                                
				  }  
			  }
		}
		
		if (plugin.getConfig().getBoolean("CooldownOnDragonSpawning")) {
			// If the block above matched a dragon, it has already cleared killer, so this test
			// fails and the cleanup does not run a second time.
			if (ServerDragon.killer.containsKey(p.getName())) {
				List<Entity> entities = p.getWorld().getEntities();
				for(Entity entity : entities) {
					if (entity.getType() == EntityType.ENDER_DRAGON) {
					    if (ServerDragon.killer.containsValue(entity.getUniqueId())) {
					    	entity.remove();
					        ServerDragon.cooldown.remove(p.getName());
					        ServerDragon.ch.clear();
					        ServerDragon.killer.clear();
					    }
					}
				                                    
				}  
			}
		}
		
	}
	
	 @EventHandler
	 public void onPlayerKick(PlayerKickEvent e) {
		 Player p = e.getPlayer();
		 if (plugin.getConfig().getBoolean("CanOnlySpawnInOneTime")) {
			 List<String> list = plugin.getConfig().getStringList("players");
			  if (list.contains(p.getName()) && ServerDragon.killer.containsKey(p.getName())) {
				  list.remove(p.getName());
				  plugin.getConfig().set("players", list);
				  plugin.saveConfig();
				  List<Entity> entities = p.getWorld().getEntities();
				  for(Entity entity : entities) {
					  if (entity.getType() == EntityType.ENDER_DRAGON) {
					      if (ServerDragon.killer.containsValue(entity.getUniqueId())) {
					          entity.remove();
					          ServerDragon.ch.clear();
					          ServerDragon.killer.clear();
					       }
					  }
					                                    
				  }  
			  }
		 }
		
		if (plugin.getConfig().getBoolean("CooldownOnDragonSpawning")) {
			if (ServerDragon.killer.containsKey(p.getName())) {
				List<Entity> entities = p.getWorld().getEntities();
				for(Entity entity : entities) {
					if (entity.getType() == EntityType.ENDER_DRAGON) {
					    if (ServerDragon.killer.containsValue(entity.getUniqueId())) {
					    	entity.remove();
					        ServerDragon.cooldown.remove(p.getName());
					        ServerDragon.ch.clear();
					        ServerDragon.killer.clear();
					    }
					}
					                                    
				}  
			}
		 }
	 }

}
