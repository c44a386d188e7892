/* Stand-in for Minecraft's Formatting: the two colours the mod uses, with their legacy codes. */
package net.minecraft;

public enum class_124 {
    field_1065('6'), field_1063('8');

    final char code;

    class_124(char code) {
        this.code = code;
    }
}
