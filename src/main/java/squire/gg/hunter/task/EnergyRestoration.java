package squire.gg.hunter.task;

// The potions that restore run energy, four doses first.
public enum EnergyRestoration {
	/**
	 * No ids, so an empty array, never null.
	 */
	NONE(),
	STAMINA_POTION(12625, 12627, 12629, 12631),
	SUPER_ENERGY_POTION(3016, 3018, 3020, 3022),
	ENERGY_POTION(3008, 3010, 3012, 3014);

	private final int[] itemIds;

	EnergyRestoration(int... itemIds) {
		this.itemIds = itemIds;
	}

	public int[] getItemIds() {
		return itemIds;
	}
}
