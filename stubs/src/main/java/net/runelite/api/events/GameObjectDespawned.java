// Stand-in for the host client's event: a game object despawned.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;

@Value
public class GameObjectDespawned {
	GameObject gameObject;
}
