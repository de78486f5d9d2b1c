// Stand-in for the host client's overlay panel: renders its panel's lines with Java 2D, then
// clears them, so that each frame starts empty.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;

@Setter
public abstract class OverlayPanel {
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();
	private OverlayPosition position;
	private boolean clearChildren = true;

	public Dimension render(Graphics2D graphics) {
		Dimension size = panelComponent.render(graphics);
		if (clearChildren) {
			panelComponent.getChildren().clear();
		}
		return size;
	}
}
