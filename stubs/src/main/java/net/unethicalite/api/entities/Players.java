// Stand-in for the scripting API's players: the local player stands where the world puts it.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import stub.World;

public class Players {
	public static Player getLocal() {
		return () -> World.get().position;
	}
}
