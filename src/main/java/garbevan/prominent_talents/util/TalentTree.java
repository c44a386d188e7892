/*
 * Works with talent-tree levels through SkillsMod's puffish_skills:prom category. Methods taking a
 * class_3222 player cap experience, migrate older player data and derive a displayed level, while
 * the static fields hold the values last synced to the client. The displayed level is twice the
 * tree level plus 1, or plus 2 once half the required experience is reached. updateClientLevel
 * compares this value with CLIENT_PREV_LEVEL and calls triggerLevelUp only when it rises.
 */
package garbevan.prominent_talents.util;

import com.faux.customentitydata.api.CustomDataHelper;

import garbevan.prominent_talents.registry.SoundRegistry;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.SkillsAPI;

public class TalentTree {
    public static final int MAX_LEVEL = 65;
    public static final int XP_LIMIT = 74513;
    public static final int MIGRATION_VOIDSINVASION = 30000;

    /**
     * These four fields are filled by SyncLocalLevelS2C.receive. Every client-side getter divides
     * CURRENT_XP by REQUIRED_XP.
     */
    public static int TALENT_TREE_LEVELS;
    public static int CURRENT_XP;
    public static int REQUIRED_XP;
    public static int XP_TO_NEXT;

    /**
     * -1 means no baseline has been recorded yet; ResetPreviousLevelS2C puts it back to -1.
     */
    public static int CLIENT_PREV_LEVEL = -1;

    /**
     * Clamps the category experience to XP_LIMIT, so 80000 becomes 74513. It then calls
     * addExperience with 0 on every tick, whether or not a clamp happened.
     */
    public static void tick(class_3222 player) {
        class_2960 catId = new class_2960("puffish_skills:prom");
        Category category = SkillsAPI.getCategory(catId).get();

        if (!category.getExperience().isPresent()) {
            return;
        }

        SkillsMod inst = SkillsMod.getInstance();

        if (inst.getExperience(player, catId).orElse(0) > XP_LIMIT) {
            inst.setExperience(player, catId, XP_LIMIT); 
        }

        inst.addExperience(player, catId, 0);
    }

    /**
     * Handles migration of old Talent Tree players to the new system.
     * 
     * @param player The player to migrate.
     */
    public static void handleMigration(class_3222 player) {
        class_2487 playerData = CustomDataHelper.getPersistentData(player);
        // The playedHasturianEra flag is written only after the cap and reset below, so each
        // player is migrated once; flagged players return here untouched.
        if (playerData.method_10545("playedHasturianEra")) {
            return;
        }

        class_2960 catId = new class_2960("puffish_skills:prom");
        SkillsMod inst = SkillsMod.getInstance();

        // Cap the migrating player's experience at the migration limit

        if (inst.getExperience(player, catId).orElse(0) > MIGRATION_VOIDSINVASION) {
            inst.setExperience(player, catId, MIGRATION_VOIDSINVASION);
        }

        // Reset the player's skills
        inst.resetSkills(player, catId);
        playerData.method_10556("playedHasturianEra", true);
        // The changed compound is passed back through setPersistentData so the flag is stored with
        // the player.
        CustomDataHelper.setPersistentData(player, playerData);
    }

    /**
     * The player's displayed level, derived from the talent tree level.
     * 
     * Each talent tree level adds 2 to the displayed level: 1 before the player
     * reaches half of the experience required for the next talent tree level,
     * and 2 from then on.
     * 
     * @param player The player to get the level of.
     * @return The player's level.
     */
    public static int getServerPlayerLevel(class_3222 player) {
        class_2960 catId = new class_2960("puffish_skills:prom");
        Category category = SkillsAPI.getCategory(catId).get();

        if (!category.getExperience().isPresent()) {
            return 1;
        }

        SkillsMod inst = SkillsMod.getInstance();
        // Progress is current experience over the experience required at the current level. 300 of
        // 500 gives 0.6, so a player at tree level 4 shows 4*2 + 2 = 10.
        double experienceProgress = (double) inst.getCurrentExperience(player, catId).get()
                / inst.getRequiredExperience(player, catId, inst.getCurrentLevel(player, catId).get()).get();
        int baseLevel = inst.getCurrentLevel(player, catId).get() * 2;

        if (experienceProgress >= 0.5) {
            baseLevel += 2;
        } else {
            baseLevel += 1;
        }

        return baseLevel;
    }

    public static int getClientLevel() {
        // Mirrors getServerPlayerLevel using the synced fields. TALENT_TREE_LEVELS 3 with 100 of
        // 400 XP gives progress 0.25, so the level is 3*2 + 1 = 7.
        double experienceProgress = (double) CURRENT_XP / REQUIRED_XP;
        int baseClientLevel = TALENT_TREE_LEVELS * 2;

        if (experienceProgress >= 0.5) {
            baseClientLevel += 2;
        } else {
            baseClientLevel += 1;
        }

        return baseClientLevel;
    }

    /**
     * Measures the distance to the next displayed level, which falls at half of REQUIRED_XP and at
     * all of it. With 400 required, 150 XP needs 200 - 150 = 50 and 250 XP needs 150. The half
     * point rounds up, so 401 required uses 201, and negative results clamp to 0.
     */
    public static int getXpToNextLevel() {
        double experienceProgress = (double) CURRENT_XP / REQUIRED_XP;

        int xpToNextLevel = 0;

        if (experienceProgress >= 0.5) {
            xpToNextLevel = REQUIRED_XP - CURRENT_XP;
        } else {
            xpToNextLevel = (int) Math.ceil(REQUIRED_XP * 0.5) - CURRENT_XP;
        }

        if (xpToNextLevel < 0) {
            xpToNextLevel = 0;
        }

        return xpToNextLevel;
    }

    /**
     * A lower or equal level leaves CLIENT_PREV_LEVEL unchanged, so it holds the highest level
     * seen since the last reset.
     */
    public static void updateClientLevel() {
        int newClientLevel = getClientLevel();
        if (CLIENT_PREV_LEVEL == -1) {
            CLIENT_PREV_LEVEL = newClientLevel;
        } else if (newClientLevel > CLIENT_PREV_LEVEL) {
            CLIENT_PREV_LEVEL = newClientLevel;
            triggerLevelUp();
        }
    }

    /**
     * Checks if the current level is an odd number of at least 3. Used for checking
     * if a talent should be unlocked when the player reaches the level.
     * 
     * This runs client sided.
     * 
     * @return True if the current level is an odd number of at least 3.
     */
    public static boolean isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment() {
        int currentLevel = getClientLevel();

        // Odd values are the first half of each tree level, such as 7 = 3*2 + 1, which is the
        // value reached right after a tree level-up.
        return (currentLevel >= 3 && currentLevel % 2 == 1);
    }

    /**
     * Levels above MAX_LEVEL return before any message, title or sound. Everything after that
     * reads mc.field_1724 without a null check, so it must be set when this method is called.
     */
    public static void triggerLevelUp() {
        class_310 mc = class_310.method_1551();

        int level = getClientLevel();

        if (level > MAX_LEVEL) {
            return;
        }

        mc.field_1724.method_43496(class_2561.method_43470("Congratulations! You have reached level " + level + "!")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)));

        mc.field_1705.method_34001(5, 60, 20);

        String image = "\uE61D";

        if (isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment()) {
            image = "\uE62D";
        }

        mc.field_1705.method_34004(class_2561.method_43470(image));

        // The static fields do not change between the two calls, so this getClientLevel value
        // equals level.
        mc.field_1705.method_34002(class_2561.method_43470("Level " + getClientLevel())
                .method_10862(class_2583.field_24360.method_36139(16746533).method_30938(true)));

        mc.field_1724.method_17356(SoundRegistry.LEVEL_UP,
                class_3419.field_15253, 0.8f, 1.0f);
    }

    /**
     * Fills one cell per whole fraction of CURRENT_XP / REQUIRED_XP, with truncation. Size 10 at
     * 0.57 fills 5 cells. Filled and empty cells differ only in the class_124 formatting applied
     * to them.
     */
    public static class_2561 getProgressBar(int size) {
        float progressPercentage = (float) CURRENT_XP / REQUIRED_XP;

        int filledBars = (int) (size * progressPercentage);
        class_5250 progressBarText = class_2561.method_43470("");

        for (int i = 0; i < size; i++) {
            if (i < filledBars) {
                progressBarText.method_10852(class_2561.method_43470("\u23F9")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)));
            } else {
                progressBarText.method_10852(class_2561.method_43470("\u23F9")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1063))) ;
            }
        }

        return progressBarText;
    }
}
