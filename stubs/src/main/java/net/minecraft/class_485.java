/* Stand-in for Minecraft's HandledScreen: a centred container screen whose render draws its background. */
package net.minecraft;

public abstract class class_485<T> extends class_437 {
    protected int field_2776;
    protected int field_2800;

    protected class_485(T handler, class_1661 inventory, class_2561 title) {
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
    }

    /**
     * Only the background is drawn; Minecraft's also draws slots, items and tooltips.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawBackground(context, delta, mouseX, mouseY);
    }

    protected abstract void drawBackground(class_332 context, float delta, int mouseX, int mouseY);
}
