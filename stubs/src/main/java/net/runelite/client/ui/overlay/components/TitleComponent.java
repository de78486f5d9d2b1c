// Stand-in for the host client's panel title: a centred text in a colour; null draws as empty.
package net.runelite.client.ui.overlay.components;

import com.google.common.base.Strings;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TitleComponent implements LayoutableRenderableEntity {
	private final String text;
	private final Color color;

	@Override
	public void render(Graphics2D graphics, int width, int baseline) {
		String title = Strings.nullToEmpty(text);
		graphics.setColor(color);
		graphics.drawString(title, (width - graphics.getFontMetrics().stringWidth(title)) / 2, baseline);
	}
}
