// Stand-in for DataFixerUpper's JSON operations.
package com.mojang.serialization;

public enum JsonOps {
	INSTANCE
}
