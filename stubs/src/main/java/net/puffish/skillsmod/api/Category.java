/* Stand-in for Pufferfish's Skills' Category: its experience per level, when it has experience at all. */
package net.puffish.skillsmod.api;

import java.util.Optional;
import java.util.function.IntUnaryOperator;

public class Category {
    private final IntUnaryOperator experiencePerLevel;

    Category(IntUnaryOperator experiencePerLevel) {
        this.experiencePerLevel = experiencePerLevel;
    }

    public Optional<IntUnaryOperator> getExperience() {
        return Optional.ofNullable(experiencePerLevel);
    }
}
