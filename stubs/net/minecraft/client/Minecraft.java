// Stand-in for the Minecraft client: plays the typed commands of the stand-in host.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelResource;

public final class Minecraft {
	public final Gui gui = new Gui();
	private ServerData server;
	private IntegratedServer world;

	public ServerData getCurrentServer() { return server; }

	public IntegratedServer getSingleplayerServer() { return world; }

	/**
	 * Minecraft has no such method; here a loop over typed lines stands in for the game, ending at
	 * end of input or at quit.
	 */
	public static void run(BufferedReader in, PrintStream out, List<ModMenuApi> modMenu) throws IOException {
		Minecraft client = new Minecraft();
		ChatComponent chat = client.gui.hud.getChat();
		for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
			String[] words = line.split(" ", 2);
			String arg = words.length > 1 ? words[1] : "";
			switch (words[0]) {
				case "join", "world" -> {
					client.server = words[0].equals("join") ? new ServerData(arg) : null;
					client.world = client.server == null ? new IntegratedServer(arg.substring(arg.indexOf('/') + 1)) : null;
					ClientPlayConnectionEvents.JOIN.forEach(listener -> listener.onPlayReady(null, null, client));
				}
				case "say" -> chat.addMessage(Component.literal(arg));
				case "chat" -> chat.lines.forEach(message -> out.println(message.getString()));
				case "leave" -> {
					client.server = null;
					client.world = null;
					ClientPlayConnectionEvents.DISCONNECT.forEach(listener -> listener.onPlayDisconnect(null, client));
				}
				case "config" -> {
					String[] values = arg.isEmpty() ? new String[0] : arg.split(" ");
					for (ModMenuApi api : modMenu) {
						ConfigBuilder screen = (ConfigBuilder) api.getModConfigScreenFactory().create(null);
						for (int i = 0; i < screen.entries.size(); i++) {
							IntSliderBuilder slider = screen.entries.get(i);
							if (i < values.length) {
								slider.setValue(Integer.parseInt(values[i]));
							}
							out.println(slider.name.getString() + ": " + slider.getText().getString());
						}
						if (values.length > 0) {
							screen.save();
						}
					}
				}
			}
		}
		ClientLifecycleEvents.CLIENT_STOPPING.forEach(listener -> listener.onClientStopping(client));
	}

	public static final class Gui {
		public final Hud hud = new Hud();
	}

	public static final class Hud {
		private final ChatComponent chat = new ChatComponent();

		public ChatComponent getChat() { return chat; }
	}

	public record IntegratedServer(String folder) {
		/**
		 * The resource is ignored and the world folder always returned; in Minecraft other
		 * resources name places inside it, and ROOT gives this same folder.
		 */
		public Path getWorldPath(LevelResource resource) { return Path.of("saves", folder, "."); }
	}
}
