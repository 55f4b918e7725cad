/*
 * Turns a chat component into a single-line JSON string for the history file and back. Every
 * failure comes back as an empty Optional, never as an exception.
 */
package com.renterex.betterchathistory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public final class ChatLineCodec {
	private ChatLineCodec() {}

	public static Optional<String> encode(Component message) {
		// JsonElement.toString gives compact JSON with no newlines, so each message fits on one
		// line of the .jsonl file.
		return ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, message)
			.result()
			.map(JsonElement::toString);
	}

	public static Optional<Component> decode(String line) {
		if (line == null || line.isBlank()) {
			return Optional.empty();
		}
		try {
			JsonElement json = JsonParser.parseString(line);
			// result() is empty when the JSON is valid but not a component.
			return ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, json).result();
		} catch (JsonSyntaxException e) {
			return Optional.empty();
		}
	}
}
