// Stand-in for the host client's event: a game object spawned.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;

@Value
public class GameObjectSpawned {
	GameObject gameObject;
}
