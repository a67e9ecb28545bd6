// Stand-in for the Bukkit API: a player; messages sent are printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final List<String> messages = new ArrayList<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	private int level;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		// Messages are kept for tests to read and printed to standard output; Bukkit only sends
		// them to the client.
		messages.add(message);
		System.out.println(name + ": " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void giveExpLevels(int levels) {
		level += levels;
	}

	public int getLevel() {
		return level;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
