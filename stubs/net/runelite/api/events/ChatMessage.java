// Stands in for the game client: a chat message event.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage {
	ChatMessageType type;
	String message;
}
