package com.renterex.betterchathistory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

public final class HistoryFileStore {
	private HistoryFileStore() {}

	// A scope joined for the first time has no file yet: no lines, not an error.
	public static List<String> readLines(Path file) throws IOException {
		return Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : List.of();
	}

	public static void append(Path file, String line) throws IOException {
		Files.createDirectories(file.getParent());
		Files.writeString(file, line + System.lineSeparator(), StandardCharsets.UTF_8,
			StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	// Keeps the newest (last) lines; a file at or under the limit is left as it is.
	public static void trimToLimit(Path file, int limit) throws IOException {
		List<String> lines = readLines(file);
		if (lines.size() > limit) {
			Files.write(file, lines.subList(lines.size() - limit, lines.size()), StandardCharsets.UTF_8);
		}
	}
}
