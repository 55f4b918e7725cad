// Stand-in for Cloth Config's builder; the screen it builds is itself.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBuilder extends Screen {
	public final List<IntSliderBuilder> entries = new ArrayList<>();
	private Runnable savingRunnable;

	public static ConfigBuilder create() { return new ConfigBuilder(); }

	/**
	 * The parent is ignored here; Cloth Config's screen returns to it when closed.
	 */
	public ConfigBuilder setParentScreen(Screen parent) { return this; }

	public ConfigBuilder setTitle(Component title) { return this; }

	public ConfigEntryBuilder entryBuilder() { return IntSliderBuilder::new; }

	public ConfigCategory getOrCreateCategory(Component name) { return entries::add; }

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public Screen build() { return this; }

	// The Save button.
	public void save() {
		entries.forEach(IntSliderBuilder::save);
		savingRunnable.run();
	}
}
