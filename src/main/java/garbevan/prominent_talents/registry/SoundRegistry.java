/*
 * Registers the prominent_talents:effect.level_up sound when the class initializes and exposes it
 * as LEVEL_UP, which TalentTree.triggerLevelUp plays.
 */
package garbevan.prominent_talents.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_talents");

    public static final class_3414 LEVEL_UP = reg("effect.level_up");

    /**
     * Register and return a new sound.
     *
     * @param name The name of the sound.
     * @return The sound.
     */
    public static class_3414 reg(String name) {
        // The same identifier serves as the registry key and as the sound's own id, so the two can
        // never differ.
        return class_2378.method_10230(class_7923.field_41172, new class_2960("prominent_talents", name),
                class_3414.method_47908(new class_2960("prominent_talents", name)));
    }

    /**
     * Trigger registration of the talent sounds.
     */
    public static void registerSounds() {
        // Only logs a message; the actual registration happens in the static initializer, which
        // calling this method forces to run.
        LOGGER.info("Registered Prominent Talents Sounds");
    }
}
