// Stand-in for the host client's ground objects.
package net.runelite.api;

public interface GroundObject extends TileObject {
}
