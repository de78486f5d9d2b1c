// Stand-in for the host client's panel line: a left and a right text; null draws as empty.
package net.runelite.client.ui.overlay.components;

import com.google.common.base.Strings;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class LineComponent implements LayoutableRenderableEntity {
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int width, int baseline) {
		String rightText = Strings.nullToEmpty(right);
		graphics.setColor(Color.WHITE);
		graphics.drawString(Strings.nullToEmpty(left), 4, baseline);
		graphics.drawString(rightText, width - 4 - graphics.getFontMetrics().stringWidth(rightText), baseline);
	}
}
