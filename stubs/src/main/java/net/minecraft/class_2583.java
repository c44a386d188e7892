/* Stand-in for Minecraft's Style: a formatting, an RGB colour and underlining; printed as its legacy code. */
package net.minecraft;

public record class_2583(class_124 formatting, Integer color, boolean underlined) {
    public static final class_2583 field_24360 = new class_2583(null, null, false);

    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(formatting, color, underlined);
    }

    public class_2583 method_36139(int color) {
        return new class_2583(formatting, color, underlined);
    }

    public class_2583 method_30938(boolean underlined) {
        return new class_2583(formatting, color, underlined);
    }

    @Override
    public String toString() {
        return formatting == null ? "" : "\u00a7" + formatting.code;
    }
}
