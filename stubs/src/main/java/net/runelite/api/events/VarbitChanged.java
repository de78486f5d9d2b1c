// Stand-in for the host client's event: a varbit changed.
package net.runelite.api.events;

public class VarbitChanged {
}
