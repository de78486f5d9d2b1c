// Stand-in for the host client's game objects.
package net.runelite.api;

public interface GameObject extends TileObject {
}
