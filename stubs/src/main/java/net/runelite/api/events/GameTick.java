// Stand-in for the host client's event: a game tick.
package net.runelite.api.events;

public class GameTick {
}
