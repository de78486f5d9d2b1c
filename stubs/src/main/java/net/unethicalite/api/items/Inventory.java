// Stand-in for the scripting API's inventory: the world's 28 slots.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import stub.World;

public class Inventory {
	public static List<Item> getAll(Predicate<Item> filter) {
		return World.get().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter) {
		return World.get().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids) {
		return getFirst(Bank.withIds(ids));
	}

	public static boolean contains(Predicate<Item> filter) {
		return getFirst(filter) != null;
	}

	public static boolean isFull() {
		return World.get().inventory.size() >= World.INVENTORY_SIZE;
	}
}
