// Stand-in for the host client's menu actions.
package net.runelite.api;

public enum MenuAction {
	GAME_OBJECT_FIRST_OPTION
}
