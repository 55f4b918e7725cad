package com.renterex.betterchathistory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Knot;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StandInHostTest {
	// Mixin starts once a JVM, so one host runs the whole scenario.
	@Test
	void restoresSavesCapsAndTrims() throws Exception {
		Path server = Path.of("better-chat-history/multiplayer/host_25565/history.jsonl");
		Path world = Path.of("better-chat-history/singleplayer/My_World/history.jsonl");
		Path config = Path.of("config/better-chat-history.json");
		Files.createDirectories(server.getParent());
		// The saved server history holds one unreadable line between two good ones, so joining
		// should restore only a and b.
		Files.write(server, List.of("{\"text\":\"a\"}", "bad", "{\"text\":\"b\"}"));
		Files.deleteIfExists(world);
		Files.deleteIfExists(config);
		StringBuilder commands = new StringBuilder("join host:25565\nsay c\nchat\nleave\nsay gone\nworld My World\n");
		List<String> shown = new ArrayList<>(List.of("a", "b", "c", "a", "b", "c", "gone"));
		// More than the game's cap of 100 lines.
		for (int i = 0; i <= 100; i++) {
			commands.append("say ").append(i).append('\n');
			shown.add(String.valueOf(i));
		}
		// Before this the chat shows a, b, c, gone and 0 to 100, 105 lines, past the game's cap;
		// then the limits become 2 and 3, so only x and y stay shown, and 16384 displays as
		// Unlimited.
		commands.append("chat\nconfig\nconfig 2 3\nsay x\nsay y\nchat\nconfig 16384 3\nworld My World/My World (1)\nsay z\n");
		String display = "Display History Length: ";
		String saved = "Saved History Length: Value: ";
		shown.addAll(List.of(display + "Value: 4096", saved + 4096, display + "Value: 2", saved + 3, "x", "y",
			display + "Unlimited", saved + 3));
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		Knot.launch(new BufferedReader(new StringReader(commands.toString())), new PrintStream(out, true));

		assertEquals(shown, out.toString().lines().toList());
		// The restored a and b are not written again, and trimming to three counts raw lines, so
		// the unreadable line stays.
		assertEquals(List.of("bad", "{\"text\":\"b\"}", "{\"text\":\"c\"}"), Files.readAllLines(server));
		// Of 0 to 100, x and y only the newest three are kept, and z, said in the second world, is
		// not among them.
		assertEquals(List.of("{\"text\":\"100\"}", "{\"text\":\"x\"}", "{\"text\":\"y\"}"), Files.readAllLines(world));
		HistoryConfigData data = HistoryConfigData.load(config);
		assertEquals(List.of(16384, 3), List.of(data.displayHistoryLimit.limit(), data.savedHistoryLimit.limit()));
	}
}
