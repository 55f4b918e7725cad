// Stand-in for Fabric Loader: loads the mod from its fabric.mod.json, weaving its mixins, and starts the stand-in game.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot extends ClassLoader {
	// From the parent loader; all others pass through Mixin.
	private static final Pattern SHARED = Pattern.compile("(java|jdk|sun|com\\.google|org\\.(spongepowered|objectweb|slf4j)|net\\.fabricmc\\.(api|loader))\\.");
	private final IMixinTransformer transformer;

	private Knot(IMixinTransformer transformer) {
		super(Knot.class.getClassLoader());
		this.transformer = transformer;
	}

	public static void main(String[] args) throws Exception {
		launch(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
	}

	public static void launch(BufferedReader in, PrintStream out) throws Exception {
		JsonObject mod;
		try (Reader reader = new InputStreamReader(Knot.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = JsonParser.parseReader(reader).getAsJsonObject();
		}
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// Each mixins entry is read as a plain string; Fabric Loader also accepts an object naming
		// the config and its environment.
		mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		Knot loader = new Knot(StandInMixinService.transformerFactory.createTransformer());
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Only the client and modmenu entrypoint lists are read here; Fabric Loader also runs main
		// entrypoints, before the client ones.
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) loader.create(name)).onInitializeClient();
		}
		List<Object> modMenu = new ArrayList<>();
		for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
			modMenu.add(loader.create(name));
		}
		// Fabric Loader starts the game's own main method; here a static run method is handed the
		// script, the output and the Mod Menu entrypoints.
		loader.loadClass("net.minecraft.client.Minecraft")
			.getMethod("run", BufferedReader.class, PrintStream.class, List.class)
			.invoke(null, in, out, modMenu);
	}

	private Object create(JsonElement className) throws ReflectiveOperationException {
		return loadClass(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (SHARED.matcher(name).lookingAt()) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) {
					throw new ClassNotFoundException(name);
				}
				byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
