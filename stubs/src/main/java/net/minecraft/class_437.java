/* Stand-in for Minecraft's Screen: the client and the size it is opened with. */
package net.minecraft;

public abstract class class_437 {
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }
}
