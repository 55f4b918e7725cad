/*
 * Trims every file with the given name anywhere under the base directory to the limit. It does
 * nothing when the limit is unlimited or the directory is absent.
 */
package com.renterex.betterchathistory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class HistoryRetentionSweep {
	private HistoryRetentionSweep() {}

	public static void sweep(Path baseDir, String fileName, HistoryLimit limit) throws IOException {
		if (limit.unlimited() || !Files.isDirectory(baseDir)) {
			return;
		}
		List<Path> matches;
		// The walk is collected and its stream closed before any trimming starts.
		try (Stream<Path> stream = Files.walk(baseDir)) {
			matches = stream
				.filter(p -> p.getFileName().toString().equals(fileName))
				.collect(Collectors.toList());
		}
		for (Path file : matches) {
			HistoryFileStore.trimToLimit(file, limit.limit());
		}
	}
}
