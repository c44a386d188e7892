/*
 * The level_stat_indicator item's type; it only forwards its settings upward.
 */
package garbevan.prominent_talents.client;

import net.minecraft.class_1792;

public class LevelStatIndicator extends class_1792 {
    public LevelStatIndicator(class_1792.class_1793 settings) {
        super(settings);
    }
}
