// Stand-in for the host client's panel: a dark box with one line for each child.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent {
	private static final int LINE_HEIGHT = 16;
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Dimension preferredSize = new Dimension(129, 0);

	public Dimension render(Graphics2D graphics) {
		// Fixed 16-pixel lines plus 6, unlike RuneLite, which measures each child and adds gaps.
		Dimension size = new Dimension(preferredSize.width, children.size() * LINE_HEIGHT + 6);
		graphics.setColor(new Color(30, 30, 30, 220));
		graphics.fillRect(0, 0, size.width, size.height);
		int baseline = 0;
		for (LayoutableRenderableEntity child : children) {
			baseline += LINE_HEIGHT;
			child.render(graphics, size.width, baseline);
		}
		return size;
	}
}
