// Stand-in for Minecraft's server entry.
package net.minecraft.client.multiplayer;

public final class ServerData {
	public final String ip;

	public ServerData(String ip) { this.ip = ip; }
}
