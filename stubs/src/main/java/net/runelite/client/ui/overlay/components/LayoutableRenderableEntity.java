// Stand-in for the host client's overlay components: one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
	void render(Graphics2D graphics, int width, int baseline);
}
