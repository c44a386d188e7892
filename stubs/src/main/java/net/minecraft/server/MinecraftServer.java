/* Stand-in for Minecraft's server (here the client's integrated one). */
package net.minecraft.server;

public class MinecraftServer {
}
