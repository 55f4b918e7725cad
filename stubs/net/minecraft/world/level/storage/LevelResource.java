// Stand-in for Minecraft's LevelResource: ROOT, a world's own folder.
package net.minecraft.world.level.storage;

public enum LevelResource {
	ROOT
}
