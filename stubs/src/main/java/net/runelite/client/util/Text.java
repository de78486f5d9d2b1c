// Stand-in for the host client's text helpers.
package net.runelite.client.util;

public class Text {
	public static String removeTags(String text) {
		return text.replaceAll("<[^>]*>", "");
	}
}
