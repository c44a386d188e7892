/* Stand-in for Minecraft's DrawContext: prints each draw call; a texture must be on the class path, as in the game. */
package net.minecraft;

public class class_332 {
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        if (class_332.class.getClassLoader()
                .getResource("assets/" + texture.method_12836() + "/" + texture.method_12832()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        System.out.println("[draw] texture " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("[draw] text \"%s\" at %d,%d colour 0x%06X%n", text, x, y, color);
    }
}
