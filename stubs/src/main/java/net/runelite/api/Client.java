// Stand-in for the host client's game client, as the plug-in reads it; stub.World holds the state.
package net.runelite.api;

public interface Client {
	GameState getGameState();

	int getVarbitValue(int varbitId);

	int[] getMapRegions();

	int getPlane();

	int getBaseX();

	int getBaseY();
}
