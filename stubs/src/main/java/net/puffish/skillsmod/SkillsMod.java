/*
 * Stand-in for Pufferfish's Skills: a player's experience in a category, the level it reaches under the category's
 * experience per level, and the skills the player has unlocked there.
 */
package net.puffish.skillsmod;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.IntUnaryOperator;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.api.SkillsAPI;

public class SkillsMod {
    private static final SkillsMod INSTANCE = new SkillsMod();

    private final Map<List<Object>, Integer> experience = new HashMap<>();
    private final Map<List<Object>, Set<String>> unlocked = new HashMap<>();

    public static SkillsMod getInstance() {
        return INSTANCE;
    }

    public Optional<Integer> getExperience(class_3222 player, class_2960 categoryId) {
        return Optional.of(experience.getOrDefault(List.of(player, categoryId), 0));
    }

    public void setExperience(class_3222 player, class_2960 categoryId, int amount) {
        experience.put(List.of(player, categoryId), amount);
    }

    public void addExperience(class_3222 player, class_2960 categoryId, int amount) {
        setExperience(player, categoryId, getExperience(player, categoryId).get() + amount);
    }

    public Optional<Integer> getCurrentLevel(class_3222 player, class_2960 categoryId) {
        return Optional.of(progress(player, categoryId)[0]);
    }

    public Optional<Integer> getCurrentExperience(class_3222 player, class_2960 categoryId) {
        return Optional.of(progress(player, categoryId)[1]);
    }

    public Optional<Integer> getRequiredExperience(class_3222 player, class_2960 categoryId, int level) {
        return SkillsAPI.getCategory(categoryId).get().getExperience().map(perLevel -> perLevel.applyAsInt(level));
    }

    public void unlockSkill(class_3222 player, class_2960 categoryId, String skill) {
        unlocked.computeIfAbsent(List.of(player, categoryId), key -> new LinkedHashSet<>()).add(skill);
    }

    public void resetSkills(class_3222 player, class_2960 categoryId) {
        // Prints the category and the skills removed, which Pufferfish's Skills does not do.
        System.out.println("[skills] " + categoryId + " reset, was " + unlocked.remove(List.of(player, categoryId)));
    }

    /** The level the player's experience reaches, and the experience left over towards the next one. */
    private int[] progress(class_3222 player, class_2960 categoryId) {
        IntUnaryOperator perLevel = SkillsAPI.getCategory(categoryId).get().getExperience().get();
        int level = 0;
        int left = getExperience(player, categoryId).get();
        while (left >= perLevel.applyAsInt(level)) {
            left -= perLevel.applyAsInt(level++);
        }
        return new int[] {level, left};
    }
}
