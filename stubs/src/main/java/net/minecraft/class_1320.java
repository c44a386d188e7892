/* Stand-in for Minecraft's EntityAttribute: a translation key and the value an entity has by default. */
package net.minecraft;

public class class_1320 {
    final String translationKey;
    final double defaultValue;

    public class_1320(String translationKey, double defaultValue) {
        this.translationKey = translationKey;
        this.defaultValue = defaultValue;
    }
}
