/*
 * Registers a LevelStatIndicator item under prominent_talents:level_stat_indicator as soon as the
 * class initializes.
 */
package garbevan.prominent_talents.registry;

import garbevan.prominent_talents.client.LevelStatIndicator;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ItemRegistry {
    public static final class_1792 LEVEL_STAT_INDICATOR = reg(new LevelStatIndicator(new class_1792.class_1793()),
            "level_stat_indicator");

    public static class_1792 reg(class_1792 instance, String id) {
        return class_2378.method_10230(class_7923.field_41178,
                new class_2960("prominent_talents", id), instance);
    }

    /**
     * The method has no body. Calling it loads the class, which runs the LEVEL_STAT_INDICATOR
     * initializer and therefore its registration.
     */
    public static void registerItems() {
    }
}
