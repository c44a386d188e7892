/* Stand-in for Minecraft's MinecraftClient: the singleton with the player, the world, the text renderer and the HUD. */
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 field_1687;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
