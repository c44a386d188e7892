/* Stand-in for Pufferfish's Skills' API: the categories, which a modpack's data would define. */
package net.puffish.skillsmod.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntUnaryOperator;

import net.minecraft.class_2960;

public class SkillsAPI {
    private static final Map<class_2960, Category> CATEGORIES = new HashMap<>();

    public static Optional<Category> getCategory(class_2960 id) {
        return Optional.ofNullable(CATEGORIES.get(id));
    }

    /** Defines a category; experiencePerLevel gives the experience each level needs, null for none. */
    public static void defineCategory(class_2960 id, IntUnaryOperator experiencePerLevel) {
        CATEGORIES.put(id, new Category(experiencePerLevel));
    }
}
