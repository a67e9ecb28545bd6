// Stand-in for the Bukkit API: a world and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	public enum Environment {
		NORMAL, THE_END
	}

	private final Environment environment;
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(Environment environment) {
		this.environment = environment;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public List<Entity> getEntities() {
		entities.removeIf(entity -> !entity.isValid());
		return new ArrayList<Entity>(entities);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		// Only dragons get their own class here, unlike Bukkit.
		Entity entity = type == EntityType.ENDER_DRAGON ? new EnderDragon(location) : new Entity(type, location);
		entities.add(entity);
		return entity;
	}
}
