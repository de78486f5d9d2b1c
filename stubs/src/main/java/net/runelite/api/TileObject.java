// Stand-in for the host client's objects on a tile; stub.World.Thing implements them.
package net.runelite.api;

public interface TileObject extends Locatable {
	int getId();

	String getName();

	boolean hasAction(String action);

	void interact(String action);
}
