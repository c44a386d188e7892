/* Stand-in for Minecraft's InventoryScreen: the player's inventory; its own background is not drawn here. */
package net.minecraft;

public class class_490 extends class_485<class_1723> {
    public class_490(class_1657 player) {
        super(new class_1723(), new class_1661(), class_2561.method_43470("Inventory"));
    }

    @Override
    protected void drawBackground(class_332 context, float delta, int mouseX, int mouseY) {
    }
}
