// Stand-in for the host client's world tiles.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable {
	int x;
	int y;
	int plane;

	public static WorldPoint fromScene(Client client, int x, int y, int plane) {
		return new WorldPoint(client.getBaseX() + x, client.getBaseY() + y, plane);
	}

	@Override
	public WorldPoint getWorldLocation() {
		return this;
	}

	// Chebyshev distance in tiles; another plane is out of reach.
	@Override
	public int distanceTo(Locatable other) {
		WorldPoint p = other.getWorldLocation();
		if (p.plane != plane) {
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(p.x - x), Math.abs(p.y - y));
	}
}
