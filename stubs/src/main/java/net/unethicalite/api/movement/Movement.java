// Stand-in for the scripting API's movement: walking sets the world's destination, and each
// game tick moves the player towards it.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import stub.World;

public class Movement {
	public static void walkTo(WorldPoint destination) {
		setDestination(destination);
	}

	public static void setDestination(WorldPoint destination) {
		World.get().destination = destination;
	}

	public static boolean isWalking() {
		return World.get().isWalking();
	}

	public static boolean shouldWalk() {
		return !isWalking();
	}

	public static int getRunEnergy() {
		return World.get().runEnergy;
	}

	public static boolean isStaminaBoosted() {
		return World.get().staminaBoosted;
	}
}
