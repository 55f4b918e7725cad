// Stand-in for DataFixerUpper's codec, to and from JSON only.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
	DataResult<JsonElement> encodeStart(JsonOps ops, A value);

	DataResult<A> parse(JsonOps ops, JsonElement json);
}
