// Stand-in for the scripting API's bank: deposits and withdrawals move items between the world's
// inventory and bank, and are written to the world's log.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import stub.World;

public class Bank {
	public enum WithdrawMode {
		ITEM
	}

	public static boolean isOpen() {
		return World.get().bankOpen;
	}

	public static boolean open() {
		World.get().log("open bank");
		return World.get().bankOpen = true;
	}

	public static void close() {
		World.get().log("close bank");
		World.get().bankOpen = false;
	}

	public static boolean contains(int... ids) {
		return getCount(true, ids) > 0;
	}

	// One item a slot, so stacks and items count alike.
	public static int getCount(boolean stacks, int... ids) {
		return (int) World.get().bank.stream().filter(withIds(ids)).count();
	}

	public static void depositAll(int... ids) {
		move(World.get().inventory, World.get().bank, withIds(ids), Integer.MAX_VALUE, "deposit");
	}

	public static void withdraw(int id, int amount, WithdrawMode mode) {
		withdraw(withIds(id), amount, mode);
	}

	/**
	 * The mode is ignored, unlike the scripting API, where it picks item or noted withdrawal.
	 */
	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode) {
		World world = World.get();
		int room = World.INVENTORY_SIZE - world.inventory.size();
		move(world.bank, world.inventory, filter, Math.min(amount, room), "withdraw");
	}

	static Predicate<Item> withIds(int... ids) {
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	/**
	 * Items move at once, with no open-bank check; the game needs an open bank and the server's
	 * answer.
	 */
	private static void move(List<Item> from, List<Item> to, Predicate<Item> filter, int amount, String what) {
		List<Item> moved = from.stream().filter(filter).limit(amount).collect(Collectors.toCollection(ArrayList::new));
		from.removeAll(moved);
		to.addAll(moved);
		if (!moved.isEmpty()) {
			World.get().log(what + " " + moved.size() + " x " + moved.get(0).getName());
		}
	}

	public static class Inventory {
		public static Item getFirst(Predicate<Item> filter) {
			return net.unethicalite.api.items.Inventory.getFirst(filter);
		}
	}
}
