// Stand-in for the host client's event: a ground object spawned.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GroundObject;

@Value
public class GroundObjectSpawned {
	GroundObject groundObject;
}
