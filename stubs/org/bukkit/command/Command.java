// Stand-in for the Bukkit API: the command that a sender ran.
package org.bukkit.command;

public class Command {
}
