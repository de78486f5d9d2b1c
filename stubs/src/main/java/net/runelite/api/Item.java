// Stand-in for the host client's items, in the inventory or the bank; one item a slot.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import stub.World;

@Getter
public class Item {
	private final int id;
	private final String name;
	private final List<String> actions;

	public Item(int id, String name, String... actions) {
		this.id = id;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String action) {
		return actions.contains(action);
	}

	public void interact(String action) {
		World.get().log("interact " + name);
	}
}
