// Stand-in for Minecraft's component codec: {"text": ...} and back.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

public final class ComponentSerialization {
	public static final Codec<Component> CODEC = new Codec<>() {
		@Override
		public DataResult<JsonElement> encodeStart(JsonOps ops, Component value) {
			JsonObject json = new JsonObject();
			json.addProperty("text", value.getString());
			return new DataResult<>(Optional.of(json));
		}

		@Override
		public DataResult<Component> parse(JsonOps ops, JsonElement json) {
			// A bare JSON string gives empty here, while Minecraft's codec reads it as a text
			// component.
			JsonElement text = json.isJsonObject() ? json.getAsJsonObject().get("text") : null;
			return new DataResult<>(Optional.ofNullable(text).filter(JsonElement::isJsonPrimitive)
				.map(value -> Component.literal(value.getAsString())));
		}
	};

	private ComponentSerialization() {}
}
