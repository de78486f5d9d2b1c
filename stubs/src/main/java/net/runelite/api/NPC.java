// Stand-in for the host client's NPCs; stub.World.Thing implements them.
package net.runelite.api;

public interface NPC extends Locatable {
	String getName();

	void interact(String action);
}
