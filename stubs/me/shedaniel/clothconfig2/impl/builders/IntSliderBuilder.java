// Stand-in for Cloth Config's int slider; once built it is its own entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class IntSliderBuilder {
	public final Component name;
	private final int min;
	private final int max;
	private int value;
	private Function<Integer, Component> textGetter;
	private Consumer<Integer> saveConsumer;

	public IntSliderBuilder(Component name, int value, int min, int max) {
		this.name = name;
		this.value = value;
		this.min = min;
		this.max = max;
	}

	/**
	 * The default is dropped here; Cloth Config uses it for the slider's reset button.
	 */
	public IntSliderBuilder setDefaultValue(int defaultValue) { return this; }

	public IntSliderBuilder setTextGetter(Function<Integer, Component> textGetter) {
		this.textGetter = textGetter;
		return this;
	}

	public IntSliderBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return this;
	}

	public IntSliderBuilder build() { return this; }

	public Component getText() { return textGetter.apply(value); }

	public void setValue(int value) { this.value = Math.max(min, Math.min(max, value)); }

	public void save() { saveConsumer.accept(value); }
}
