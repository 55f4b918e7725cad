/*
 * Holds the two history limits in a lazily loaded, process-wide instance. The setters only change
 * memory. save writes the file and then queues a sweep onto the client's writer thread, which
 * trims every saved history to the new limit.
 */
package com.renterex.betterchathistory;

import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BetterChatHistoryConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("better-chat-history");
	private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("better-chat-history.json");
	// Sweep-and-trim target for `savedHistoryLimit`. Matches `BetterChatHistoryClient`'s
	// `BASE_DIR`.
	private static final Path SAVED_HISTORY_BASE_DIR = Path.of("better-chat-history");
	private static final String SAVED_HISTORY_FILE_NAME = "history.jsonl";

	/**
	 * volatile, so a thread that sees a non-null instance also sees its fully loaded data.
	 */
	private static volatile BetterChatHistoryConfig instance;

	private final HistoryConfigData data;

	private BetterChatHistoryConfig(HistoryConfigData data) {
		this.data = data;
	}

	/**
	 * Double-checked locking loads the file at most once, even if several threads call this first.
	 */
	public static BetterChatHistoryConfig get() {
		BetterChatHistoryConfig result = instance;
		if (result == null) {
			synchronized (BetterChatHistoryConfig.class) {
				result = instance;
				if (result == null) {
					result = new BetterChatHistoryConfig(HistoryConfigData.load(CONFIG_FILE));
					instance = result;
				}
			}
		}
		return result;
	}

	public HistoryLimit displayHistoryLimit() { return data.displayHistoryLimit; }
	public HistoryLimit savedHistoryLimit() { return data.savedHistoryLimit; }

	/**
	 * These take effect in memory at once; nothing is persisted or trimmed until save runs.
	 */
	public void setDisplayHistoryLimit(HistoryLimit limit) { data.displayHistoryLimit = limit; }
	public void setSavedHistoryLimit(HistoryLimit limit) { data.savedHistoryLimit = limit; }

	public void save() {
		try {
			data.save(CONFIG_FILE);
		} catch (IOException e) {
			LOGGER.warn("Failed to save config to {}", CONFIG_FILE, e);
		}
		// Sweep-and-trim is fire-and-forget: queued onto the single writer thread so
		// it serializes against `BetterChatHistoryClient.onMessageDisplayed`'s
		// appends.
		BetterChatHistoryClient.runOnWriter(() -> {
			try {
				// The limit is read when the task runs, not when it is queued.
				HistoryRetentionSweep.sweep(SAVED_HISTORY_BASE_DIR, SAVED_HISTORY_FILE_NAME, data.savedHistoryLimit);
			} catch (IOException e) {
				LOGGER.warn("Failed to sweep saved history to the new retention limit", e);
			}
		});
	}
}
