/*
 * Runs the ServerDragon plugin on a Server with Steve, an op, and Bob both standing in one End
 * world, and checks its commands, cooldown, damage, death, portal and leave handling. Each test
 * gets a fresh server, plugin, temp folder and players, but ServerDragon's static killer, ch and
 * cooldown collections outlive a test, so enable clears them first. Commands go in through
 * dispatchCommand and events through call, and assertions then read messages, entities, config and
 * those collections. Time passes only when a test ticks the scheduler.
 */
package me.lormerio.ServerDragon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ServerDragonTest {
	@TempDir
	File plugins;
	Server server;
	ServerDragon plugin;
	World end = new World(World.Environment.THE_END);
	Player steve = new Player("Steve", new Location(end));
	Player bob = new Player("Bob", new Location(end));

	@BeforeEach
	void enable() throws Exception {
		// JUnit builds a new test object per test but not a new ServerDragon class, so the
		// previous test's entries are still in these collections.
		clearState();
		server = new Server();
		plugin = (ServerDragon) server.loadPlugin(plugins);
		steve.setOp(true);
	}

	void clearState() {
		ServerDragon.killer.clear();
		ServerDragon.ch.clear();
		ServerDragon.cooldown.clear();
	}

	String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.get(messages.size() - 1);
	}

	<T> T call(T event) {
		// Listeners change the event in place, so returning it lets a test read its cancel flag or
		// dropped experience afterwards.
		server.getPluginManager().callEvent(event);
		return event;
	}

	boolean hit(Entity damager, Entity dragon) {
		// True when a listener cancelled the hit, meaning the damage was refused.
		return call(new EntityDamageByEntityEvent(damager, dragon)).isCancelled();
	}

	@Test
	void enableRegistersListenersAndWritesDefaultConfig() {
		assertSame(plugin, MyPlayerListener.plugin);
		assertSame(plugin, QuitGame.plugin);
		assertEquals(60, plugin.getConfig().getInt("CooldownOnDragonSpawningTime"));
	}

	@Test
	void helpShowsTheRemoveLineToOpsOnly() {
		server.dispatchCommand(steve, "enderd");
		server.dispatchCommand(bob, "enderd");
		// Bob, not an op, must get only the first help line Steve got; Steve's second line is the
		// op-only remove usage.
		assertTrue(steve.getMessages().get(1).contains("/enderd remove <PlayerName>"));
		assertEquals(Arrays.asList(steve.getMessages().get(0)), bob.getMessages());
	}

	@Test
	void spawnGivesADragonTheArrowAndACooldown() {
		server.dispatchCommand(steve, "enderd spawn");
		Entity dragon = end.getEntities().get(0);
		assertTrue(dragon instanceof EnderDragon);
		assertSame(steve.getLocation(), dragon.getLocation());
		assertEquals(dragon.getUniqueId(), ServerDragon.killer.get("Steve"));
		assertTrue(last(steve).contains("Dragon spawned"));
		assertEquals(Arrays.asList("Steve"), plugin.getConfig().getStringList("players"));
		assertEquals(Material.ARROW, steve.getInventory().getItem(8).getType());
		// The cooldown is 60 seconds at 20 ticks each: after 1199 ticks Steve is still listed, and
		// the 1200th tick removes him.
		server.getScheduler().tick(60 * 20 - 1);
		assertTrue(ServerDragon.cooldown.contains("Steve"));
		server.getScheduler().tick(1);
		assertFalse(ServerDragon.cooldown.contains("Steve"));
	}

	@Test
	void spawnRefusals() {
		for (String command : new String[] { "enderd spawn", "enderd spawn Zed" }) {
			// The previous round left Steve in killer, ch and the players list, so all are reset
			// before the next command form runs.
			clearState();
			plugin.getConfig().set("players", Arrays.asList());
			server.dispatchCommand(steve, command);
			// Each refusal is reached by lifting the one before: the repeat meets the cooldown,
			// Bob meets the running dragon, and once cooldown and ch are cleared Steve meets the
			// one-time list.
			server.dispatchCommand(steve, command);
			assertTrue(last(steve).contains("wayt for the cooldown"));
			server.dispatchCommand(bob, command);
			assertTrue(last(bob).contains("Someone is killing"));
			ServerDragon.cooldown.clear();
			ServerDragon.ch.clear();
			server.dispatchCommand(steve, command);
			assertTrue(last(steve).contains("only spawn in the dragon 1 time"));
			Player alex = new Player("Alex", new Location(new World(World.Environment.NORMAL)));
			server.dispatchCommand(alex, command);
			assertTrue(last(alex).contains("be in the end"));
		}
	}

	@Test
	void spawnWithAPartnerSharesTheDragon() {
		server.dispatchCommand(steve, "enderd spawn Bob");
		UUID dragon = end.getEntities().get(0).getUniqueId();
		assertTrue(last(steve).contains("Dragon spawned"));
		assertEquals(dragon, ServerDragon.killer.get("Steve"));
		assertEquals(dragon, ServerDragon.killer.get("Bob"));
		assertEquals(Arrays.asList("Steve", "Bob"), plugin.getConfig().getStringList("players"));
		assertEquals(Arrays.asList("Steve", "Bob"), ServerDragon.cooldown);
		server.getScheduler().tick(60 * 20);
		assertTrue(ServerDragon.cooldown.isEmpty());
	}

	@Test
	void onlyAnOpRemovesAPlayerFromTheList() {
		// Set without saving, so only the in-memory config marks Bob as having spawned.
		plugin.getConfig().set("players", Arrays.asList("Bob"));
		server.dispatchCommand(bob, "enderd remove Bob");
		assertTrue(last(bob).contains("permission"));
		assertEquals(Arrays.asList("Bob"), plugin.getConfig().getStringList("players"));
		server.dispatchCommand(steve, "enderd remove Bob");
		assertTrue(last(steve).contains("can now spawn"));
		server.dispatchCommand(bob, "enderd spawn");
		assertTrue(last(bob).contains("Dragon spawned"));
	}

	@Test
	void onlyTheOwnerMayHurtThePluginsDragon() {
		server.dispatchCommand(steve, "enderd spawn");
		Entity dragon = end.getEntities().get(0);
		// Spawned through the world rather than the plugin, so no player is mapped to it in
		// killer.
		Entity wild = end.spawnEntity(bob.getLocation(), EntityType.ENDER_DRAGON);
		assertFalse(hit(steve, dragon));
		assertFalse(hit(new Arrow(steve), dragon));
		assertTrue(hit(bob, dragon));
		assertTrue(hit(new Arrow(bob), dragon));
		assertTrue(hit(steve, wild));
		assertTrue(hit(new Arrow(steve), wild));
		assertEquals(2, bob.getMessages().size());
		assertEquals(3, steve.getMessages().size());
		assertTrue(last(steve).contains("You can't damage other players dragon!"));
	}

	@Test
	void killingThePluginsDragonRewardsTheKiller() {
		server.dispatchCommand(steve, "enderd spawn");
		EnderDragon wild = (EnderDragon) end.spawnEntity(bob.getLocation(), EntityType.ENDER_DRAGON);
		// A dragon the plugin did not spawn keeps its full 500 experience, while the plugin's
		// dragon drops none and rewards its killer.
		assertEquals(500, call(new EntityDeathEvent(wild, 500)).getDroppedExp());
		EnderDragon dragon = (EnderDragon) end.getEntities().get(0);
		dragon.setKiller(steve);
		assertEquals(0, call(new EntityDeathEvent(dragon, 500)).getDroppedExp());
		assertEquals(78, steve.getLevel());
		assertEquals(Material.DRAGON_EGG, steve.getInventory().getItem(0).getType());
		assertTrue(last(steve).contains("Congratulations"));
		server.dispatchCommand(bob, "enderd spawn");
		assertTrue(last(bob).contains("Dragon spawned"));
	}

	@Test
	void portalIsStoppedUnlessTheConfigAllowsIt() {
		Entity dragon = end.spawnEntity(steve.getLocation(), EntityType.ENDER_DRAGON);
		// Even a dragon the plugin did not spawn has its portal cancelled while
		// CreatePortalOnDragonDeath is not true.
		assertTrue(call(new EntityCreatePortalEvent(dragon)).isCancelled());
		plugin.getConfig().set("CreatePortalOnDragonDeath", true);
		assertFalse(call(new EntityCreatePortalEvent(dragon)).isCancelled());
	}

	@Test
	void theOwnerLeavingRemovesTheDragon() {
		for (boolean oneTime : new boolean[] { true, false }) {
			plugin.getConfig().set("CanOnlySpawnInOneTime", oneTime);
			for (Function<Player, PlayerEvent> leave : Arrays.<Function<Player, PlayerEvent>>asList(PlayerQuitEvent::new, PlayerKickEvent::new)) {
				ServerDragon.cooldown.clear();
				// Steve's spawn adds him to this list; after he leaves it must be back to just
				// Bob.
				plugin.getConfig().set("players", Arrays.asList("Bob"));
				server.dispatchCommand(steve, "enderd spawn");
				call(leave.apply(bob));
				// Exactly one entity: the previous round's dragon was removed when its owner left.
				assertEquals(1, end.getEntities().size());
				call(leave.apply(steve));
				assertTrue(end.getEntities().isEmpty());
				assertTrue(ServerDragon.killer.isEmpty() && ServerDragon.ch.isEmpty());
				assertEquals(Arrays.asList("Bob"), plugin.getConfig().getStringList("players"));
				// With CanOnlySpawnInOneTime off, leaving must also lift the owner's cooldown;
				// with it on, the cooldown is not checked.
				assertTrue(oneTime || !ServerDragon.cooldown.contains("Steve"));
			}
		}
	}
}
