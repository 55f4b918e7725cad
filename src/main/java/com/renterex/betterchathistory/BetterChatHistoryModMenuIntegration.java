/*
 * Builds the Mod Menu config screen as a Cloth Config form with two sliders, one per history
 * limit. Each slider starts from the current config value, and its save consumer passes the chosen
 * value to the matching setter. config.save is the screen's saving action, so it persists whatever
 * the setters have stored and triggers the retention sweep.
 */
package com.renterex.betterchathistory;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

public final class BetterChatHistoryModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// A new screen is built each time it is opened, so it reflects the current config.
		return parent -> {
			BetterChatHistoryConfig config = BetterChatHistoryConfig.get();

			ConfigBuilder builder = ConfigBuilder.create()
				.setParentScreen(parent)
				.setTitle(Component.literal("Better Chat History"));

			ConfigEntryBuilder entryBuilder = builder.entryBuilder();

			ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));

			// The slider runs from MIN to MAX. Because HistoryLimit treats MAX as unlimited, the
			// top position means no limit.
			general.addEntry(entryBuilder.startIntSlider(
					Component.literal("Display History Length"),
					config.displayHistoryLimit().limit(),
					HistoryLimit.MIN,
					HistoryLimit.MAX
				)
				.setDefaultValue(HistoryLimit.DEFAULT.limit())
				.setTextGetter(value -> value >= HistoryLimit.MAX
					? Component.literal("Unlimited")
					: Component.literal("Value: " + value)
				)
				.setSaveConsumer(value -> config.setDisplayHistoryLimit(new HistoryLimit(value)))
				.build()
			);

			general.addEntry(entryBuilder.startIntSlider(
					Component.literal("Saved History Length"),
					config.savedHistoryLimit().limit(),
					HistoryLimit.MIN,
					HistoryLimit.MAX
				)
				.setDefaultValue(HistoryLimit.DEFAULT.limit())
				.setTextGetter(value -> value >= HistoryLimit.MAX
					? Component.literal("Unlimited")
					: Component.literal("Value: " + value)
				)
				.setSaveConsumer(value -> config.setSavedHistoryLimit(new HistoryLimit(value)))
				.build()
			);

			builder.setSavingRunnable(config::save);

			return builder.build();
		};
	}
}
