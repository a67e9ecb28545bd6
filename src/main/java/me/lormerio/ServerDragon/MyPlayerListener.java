/*
 * Guards dragons spawned by the /enderd command and rewards their kill, using the static maps on
 * ServerDragon. Damage to an ender dragon from a player or an arrow goes through only when the
 * dragon's UUID is among killer's values and the attacker's name is a key there; otherwise it is
 * cancelled with a message. When a tracked dragon dies, ch and killer are both cleared so a new
 * dragon can be spawned. The CreatePortalOnDragonDeath setting decides whether any ender dragon
 * may create its portal.
 */
package me.lormerio.ServerDragon;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCreatePortalEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class MyPlayerListener implements Listener {
	
	/**
	 * Static and set by the constructor, so it holds the plugin passed most recently;
	 * onEntityCreatePortal reads the config through it.
	 */
	public static ServerDragon plugin;
	
	public MyPlayerListener(ServerDragon instance) {
		plugin = instance;
	}
	
	 @EventHandler
	 public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		 
		 if (e.getEntity() instanceof EnderDragon) {
			 Entity m = e.getEntity();
			 Entity damager = e.getDamager();
			 if (damager instanceof Player) {
				 Player pl = (Player) damager;
				 // A dragon whose UUID is not in killer, such as one not spawned by the command,
				 // falls to the outer else, so players cannot damage it at all.
				 if (ServerDragon.killer.containsValue(m.getUniqueId())) {
					 if (ServerDragon.killer.containsKey(pl.getName())) {
						 pl.teleport(pl.getLocation());
					 }
					 else {
						 e.setCancelled(true);
						 pl.sendMessage(ChatColor.RED + "You can't damage other players dragon!");
					 }
				 }
				 else {
					 e.setCancelled(true);
					 pl.sendMessage(ChatColor.RED + "You can't damage other players dragon!");
				 }
			 }
			 else if (damager instanceof Arrow) {
				 Arrow arrow = (Arrow)damager;
				 // The ownership check uses the shooter's name, so an arrow counts as that
				 // player's own hit.
				 Player shooter = (Player) arrow.getShooter();
				 if (ServerDragon.killer.containsValue(m.getUniqueId())) {
					 if (ServerDragon.killer.containsKey(shooter.getName())) {
						 damager.teleport(damager.getLocation());
					 }
					 else {
						 e.setCancelled(true);
						 shooter.sendMessage(ChatColor.RED + "You can't damage other players dragon!");
					 }
				 }
				 else {
					 e.setCancelled(true);
					 shooter.sendMessage(ChatColor.RED + "You can't damage other players dragon!");
				 }
			 }
		  }
	 }
	 
	 @EventHandler
	 public void mobGetKilled(EntityDeathEvent e) {
		 Entity m = e.getEntity();
		 Player p = e.getEntity().getKiller();
		 ItemStack egg = new ItemStack(Material.DRAGON_EGG, 1);
		 // Only a tracked dragon's death grants the reward: its normal experience drop is set to
		 // zero and replaced by 78 levels and one dragon egg for the killer.
		 if (ServerDragon.killer.containsValue(m.getUniqueId())) {
			 e.setDroppedExp(0);
			 ServerDragon.ch.clear();
			 ServerDragon.killer.clear();
			 p.giveExpLevels(78);
			 p.getInventory().addItem(egg);
			 p.sendMessage(ChatColor.GREEN + "Congratulations you killed the enderdragon!");
		 }
	 }

	 @EventHandler
	 public void onEntityCreatePortal(EntityCreatePortalEvent e) {
		 if (!plugin.getConfig().getBoolean("CreatePortalOnDragonDeath")) {
			 if (e.getEntity() instanceof EnderDragon) {
				 e.setCancelled(true);
			 }
		 }
	 }
		  

}
