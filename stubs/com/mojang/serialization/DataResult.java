// Stand-in for DataFixerUpper's result: empty when the value could not be had.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
