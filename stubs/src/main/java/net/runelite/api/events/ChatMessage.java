// Stand-in for the host client's event: a chat message.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage {
	String message;
}
