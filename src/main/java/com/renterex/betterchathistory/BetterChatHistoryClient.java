/*
 * Keeps a chat log per server or singleplayer world and replays it into chat on the next join. On
 * join, onJoin picks a scope directory, stores its history file in currentHistoryFile and replays
 * the file's lines as client system messages. While the replay runs, the restoring flag makes
 * onMessageDisplayed skip recording. Otherwise each displayed message is encoded and queued onto
 * one writer thread, which appends it and trims the file. Disconnect clears the target file, and
 * client shutdown waits briefly for queued writes.
 */
package com.renterex.betterchathistory;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BetterChatHistoryClient implements ClientModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("better-chat-history");
	private static final Path BASE_DIR = Path.of("better-chat-history");

	/**
	 * A single thread runs appends, trims and config sweeps one at a time in submission order, so
	 * no two tasks touch a file at once; as a daemon it does not hold the JVM open.
	 */
	private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "better-chat-history-writer");
		thread.setDaemon(true);
		return thread;
	});

	private static volatile Path currentHistoryFile;
	/**
	 * True only during restoreLines, so replayed messages that reach onMessageDisplayed are not
	 * appended back to the file they came from.
	 */
	private static volatile boolean restoring;

	/** Queues a task onto the single writer thread. */
	static void runOnWriter(Runnable task) { WRITER.execute(task); }

	@Override
	public void onInitializeClient() {
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> onJoin(client));
		// A null target stops recording between connections.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> currentHistoryFile = null);
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
			WRITER.shutdown();
			try {
				// Writes still pending after two seconds are not waited for.
				WRITER.awaitTermination(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
	}

	private void onJoin(Minecraft client) {
		Path scopeDir = resolveScopeDir(client);
		Path fileToRestore = scopeDir.resolve("history.jsonl");
		// Set before reading, so a failed read still leaves recording on for this scope.
		currentHistoryFile = fileToRestore;

		List<String> lines;
		try {
			lines = HistoryFileStore.readLines(fileToRestore);
		} catch (IOException e) {
			LOGGER.warn("Failed to read chat history from {}", fileToRestore, e);
			return;
		}
		restoreLines(client, lines);
	}

	private void restoreLines(Minecraft client, List<String> lines) {
		if (client.gui == null) {
			return;
		}
		// The finally block resets the flag even if decoding or adding a message throws.
		restoring = true;
		try {
			for (String line : lines) {
				// Lines that fail to decode are skipped.
				ChatLineCodec.decode(line).ifPresent(component ->
					client.gui.hud.getChat().addClientSystemMessage(component)
				);
			}
		} finally {
			restoring = false;
		}
	}

	private Path resolveScopeDir(Minecraft client) {
		ServerData server = client.getCurrentServer();
		if (server != null) {
			return HistoryPaths.multiplayerScopeDir(BASE_DIR, server.ip);
		}
		// normalize drops a trailing "." segment, so getFileName gives the world folder's name,
		// e.g. saves/MyWorld/. gives MyWorld.
		String levelId = client.getSingleplayerServer() != null
			? client.getSingleplayerServer().getWorldPath(LevelResource.ROOT).normalize().getFileName().toString()
			: "unknown";
		return HistoryPaths.singleplayerScopeDir(BASE_DIR, levelId);
	}

	public static void onMessageDisplayed(Component message) {
		if (restoring) {
			return;
		}
		// A local copy lets the queued task use the file that was current at display time, even if
		// a disconnect clears the field first.
		Path file = currentHistoryFile;
		if (file == null) {
			return;
		}
		ChatLineCodec.encode(message).ifPresent(line -> WRITER.execute(() -> {
			try {
				HistoryFileStore.append(file, line);
				// The limit is read on each write, so a changed setting applies to the next
				// append.
				HistoryLimit savedLimit = BetterChatHistoryConfig.get().savedHistoryLimit();
				if (!savedLimit.unlimited()) {
					HistoryFileStore.trimToLimit(file, savedLimit.limit());
				}
			} catch (IOException e) {
				LOGGER.warn("Failed to write chat history to {}", file, e);
			}
		}));
	}
}
