// Stand-in for Cloth Config's category.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

public interface ConfigCategory {
	void addEntry(IntSliderBuilder entry);
}
