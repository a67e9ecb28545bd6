// Stand-in for the Bukkit API: an arrow, and who shot it.
package org.bukkit.entity;

public class Arrow extends Entity {
	private final LivingEntity shooter;

	public Arrow(LivingEntity shooter) {
		super(EntityType.ARROW, shooter.getLocation());
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}
