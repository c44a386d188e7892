/* Stand-in for Minecraft's EntityAttribute: the value an entity has by default. */
package net.minecraft;

public class class_1320 {
    final double defaultValue;

    public class_1320(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
