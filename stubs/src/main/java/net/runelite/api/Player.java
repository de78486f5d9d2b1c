// Stand-in for the host client's player.
package net.runelite.api;

public interface Player extends Locatable {
}
