/*
 * Reads and writes both limits as pretty-printed JSON; load never throws.
 */
package com.renterex.betterchathistory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Gson POJO mirroring the config file. Missing or unreadable files fall back
 * to defaults.
 */
public final class HistoryConfigData {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public HistoryLimit displayHistoryLimit = HistoryLimit.DEFAULT;
	/**
	 * Gson fills the object through its no-arg constructor, so a field missing from the file keeps
	 * this default.
	 */
	public HistoryLimit savedHistoryLimit = HistoryLimit.DEFAULT;

	public static HistoryConfigData load(Path file) {
		if (!Files.exists(file)) {
			return new HistoryConfigData();
		}
		try {
			String json = Files.readString(file, StandardCharsets.UTF_8);
			HistoryConfigData data = GSON.fromJson(json, HistoryConfigData.class);
			// fromJson returns null for empty input, such as an empty file.
			return data != null ? data : new HistoryConfigData();
		} catch (IOException | JsonSyntaxException e) {
			return new HistoryConfigData();
		}
	}

	public void save(Path file) throws IOException {
		// Creates the config directory first if it does not exist.
		Files.createDirectories(file.getParent());
		Files.writeString(file, GSON.toJson(this), StandardCharsets.UTF_8);
	}
}
