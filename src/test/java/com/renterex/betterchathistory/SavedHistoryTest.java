/*
 * Unit tests of the history helpers that need no running game: the retention sweep, the line
 * codec, the scope name sanitizer and config loading, with any files kept under a JUnit temporary
 * folder.
 */
package com.renterex.betterchathistory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SavedHistoryTest {
	@TempDir
	Path dir;

	@Test
	void sweepLeavesFilesAloneWhenUnlimitedOrWithoutABaseFolder() throws IOException {
		Path file = dir.resolve("a/history.jsonl");
		HistoryFileStore.append(file, "1");
		HistoryFileStore.append(file, "2");
		// HistoryLimit.MAX is expected to leave every file untouched, so the two lines under the
		// base folder must survive this sweep.
		HistoryRetentionSweep.sweep(dir, "history.jsonl", new HistoryLimit(HistoryLimit.MAX));
		// A limit of 1 would cut the file to one line, but this base folder does not exist, so the
		// sweep must not reach the file above.
		HistoryRetentionSweep.sweep(dir.resolve("absent"), "history.jsonl", new HistoryLimit(1));
		assertEquals(List.of("1", "2"), HistoryFileStore.readLines(file));
	}

	@Test
	void codecSkipsBlankMalformedAndNonComponentLines() {
		for (String line : new String[] {" ", "{not json", "42"}) {
			assertEquals(Optional.empty(), ChatLineCodec.decode(line));
		}
	}

	@Test
	void sanitizeKeepsScopesInsideTheBaseFolder() {
		// Each of these must map to the fallback name, so no scope can name the base folder itself
		// or its parent.
		for (String raw : new String[] {"", ".", "..", "::"}) {
			assertEquals("unknown", HistoryPaths.sanitize(raw));
		}
	}

	@Test
	void configFallsBackToDefaults() throws IOException {
		Path file = dir.resolve("config.json");
		// An empty file, broken JSON and a file setting only the saved limit all leave the display
		// limit at its default; the last text stays in the file, so the saved limit read after the
		// loop is 7.
		for (String json : new String[] {"", "{oops", "{\"savedHistoryLimit\":{\"limit\":7}}"}) {
			Files.writeString(file, json);
			assertEquals(HistoryLimit.DEFAULT, HistoryConfigData.load(file).displayHistoryLimit);
		}
		assertEquals(7, HistoryConfigData.load(file).savedHistoryLimit.limit());
	}
}
