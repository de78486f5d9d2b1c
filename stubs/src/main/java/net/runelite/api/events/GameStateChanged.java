// Stand-in for the host client's event: the game state changed.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameState;

@Value
public class GameStateChanged {
	GameState gameState;
}
