/*
 * Maps a server address or world id to one sanitized directory under the base directory.
 */
package com.renterex.betterchathistory;

import java.nio.file.Path;

public final class HistoryPaths {
	private HistoryPaths() {}

	public static String sanitize(String raw) {
		if (raw == null || raw.isEmpty()) {
			return "unknown";
		}
		String cleaned = raw.replaceAll("[^a-zA-Z0-9._-]", "_");
		// For example, "host:25565" becomes "host_25565". An all-underscore result, "." or ".."
		// becomes "unknown", so the name stays a single segment inside the base directory.
		if (cleaned.replaceAll("^_+$", "").isEmpty() || cleaned.equals(".") || cleaned.equals("..")) {
			return "unknown";
		}
		return cleaned;
	}

	public static Path singleplayerScopeDir(Path baseDir, String levelId) {
		return baseDir.resolve("singleplayer").resolve(sanitize(levelId));
	}

	public static Path multiplayerScopeDir(Path baseDir, String serverAddress) {
		return baseDir.resolve("multiplayer").resolve(sanitize(serverAddress));
	}
}
