// Stand-in for the Bukkit API: a thing in a world, until it is removed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private final EntityType type;
	private Location location;
	private boolean valid = true;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		// Always succeeds here; Bukkit's teleport can fail and return false.
		this.location = location;
		return true;
	}

	public void remove() {
		valid = false;
	}

	public boolean isValid() {
		return valid;
	}
}
