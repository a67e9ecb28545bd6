// Stand-in for the Bukkit API: the kinds of entity.
package org.bukkit.entity;

public enum EntityType {
	ARROW, ENDER_DRAGON, PLAYER
}
