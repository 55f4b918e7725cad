// Stand-in for Cloth Config's entry builder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.minecraft.network.chat.Component;

public interface ConfigEntryBuilder {
	IntSliderBuilder startIntSlider(Component name, int value, int min, int max);
}
