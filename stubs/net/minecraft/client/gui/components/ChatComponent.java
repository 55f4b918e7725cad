// Stand-in for Minecraft's chat: keeps the lines shown, oldest first, up to the game's cap.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
	public final List<Component> lines = new ArrayList<>();

	public void addClientSystemMessage(Component message) { addMessage(message); }

	public void addMessage(Component message) {
		lines.add(message);
		while (lines.size() > 100) {
			lines.remove(0);
		}
	}
}
