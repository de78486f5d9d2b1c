// Stand-in for the host client's overlay manager: keeps the overlays that are added.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import lombok.Getter;

@Singleton
public class OverlayManager {
	@Getter
	private final List<OverlayPanel> overlays = new ArrayList<>();

	/**
	 * A second add keeps a duplicate here; RuneLite's manager refuses it.
	 */
	public void add(OverlayPanel overlay) {
		overlays.add(overlay);
	}

	public void remove(OverlayPanel overlay) {
		overlays.remove(overlay);
	}
}
