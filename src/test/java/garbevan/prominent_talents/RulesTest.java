/*
 * Checks the mod's rules one at a time: formula evaluation, the client and server power levels,
 * colour tiers, the level and progress shown from synced XP, silent level-ups, the server level
 * from skills experience and names made from dimension paths. Tests write the static fields they
 * read, and config or category changes are undone in finally blocks.
 */
package garbevan.prominent_talents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garbevan.prominent_talents.config.ProminentTalentsConfig;
import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.TalentTree;
import garbevan.prominent_talents.util.rpc.PromRPCState;

import java.util.function.IntUnaryOperator;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.api.SkillsAPI;

import org.junit.jupiter.api.Test;

class RulesTest {
    private final class_3222 player = Game.enterWorld();

    @Test
    void formulaPrecedenceSignsFunctionsAndErrors() {
        assertEquals(14, ItemLevel.evaluateFormula("2 + 3*4"));
        // ^ groups to the right: 3^2 = 9 first, then 2^9 = 512.
        assertEquals(512, ItemLevel.evaluateFormula("2^3^2"));
        // Unary minus binds looser than ^, giving -(2^2).
        assertEquals(-4, ItemLevel.evaluateFormula("-2^2"));
        assertEquals(4, ItemLevel.evaluateFormula("sqrt(16)"));
        // A malformed number or a stray parenthesis gives 0 rather than an exception.
        assertEquals(0, ItemLevel.evaluateFormula("1.2.3"));
        assertEquals(0, ItemLevel.evaluateFormula("log(2)"));
        assertEquals(0, ItemLevel.evaluateFormula("2)"));
    }

    @Test
    void clientLevelFloorsWeighsCapsRoundsAndHidesLowLevels() {
        class_746 clientPlayer = class_310.method_1551().field_1724;
        ProminentTalentsConfig config = ProminentTalents.CONFIG;
        try {
            // Powers of ten keep each attribute's share apart in the digits of the result.
            config.powerlevel_formula = "ATTACK_DAMAGE*1000+ARMOR*100+ARMOR_TOUGHNESS*10+ATTACK_SPEED";
            config.powerlevel_max = 99999;
            clientPlayer.setBaseValue(class_5134.field_23721, 0);
            clientPlayer.setBaseValue(class_5134.field_23724, 0);
            clientPlayer.setBaseValue(class_5134.field_23725, 0);
            assertEquals(1214, ItemLevel.calculateClientLevel());
            clientPlayer.setBaseValue(Game.attribute("spell_power:fire"), 4);
            assertEquals(8214, ItemLevel.calculateClientLevel());
            // These attributes exist only from here on, so the results above were computed without
            // them.
            Game.register("ranged_weapon:damage", "death_knights:unholy", "death_knights:blood");
            clientPlayer.setBaseValue(Game.attribute("ranged_weapon:damage"), 2);
            clientPlayer.setBaseValue(Game.attribute("death_knights:blood"), 1);
            assertEquals(13214, ItemLevel.calculateClientLevel());
            // The cap applies to the formula's result: 13214 becomes 500.
            config.powerlevel_max = 500;
            assertEquals(500, ItemLevel.calculateClientLevel());
            // Rounding runs after the cap, so 500 becomes 600, a multiple of 300 above
            // powerlevel_max.
            config.enable_powerlevel_multiple_rounding = true;
            config.powerlevel_multiple_rounding = 300;
            assertEquals(600, ItemLevel.calculateClientLevel());
            config.powerlevel_multiple_rounding = 0;
            assertEquals(0, ItemLevel.calculateClientLevel());
            config.enable_powerlevel_multiple_rounding = false;
            // A low result, here from attack speed alone, is reported as 0.
            config.powerlevel_formula = "ATTACK_SPEED*12";
            assertEquals(0, ItemLevel.calculateClientLevel());
        } finally {
            // CONFIG is static and read by other tests, so a default object replaces the edited
            // one.
            ProminentTalents.CONFIG = new ProminentTalentsConfig();
        }
    }

    @Test
    void serverPowerLevelWeighsCompatAttributes() {
        player.setBaseValue(Game.attribute("projectile_damage:generic"), 3);
        player.setBaseValue(Game.attribute("spell_power:arcane"), 2);
        assertEquals(122, ItemLevel.getPowerLevel(player));
    }

    @Test
    void colourTierIncludesItsUpperBound() {
        // 100 still belongs to tier 1 and 101 to tier 2; anything above 400 takes COLOR_TIER_5.
        assertEquals(0xFFFFFF, ItemLevel.getColorInt(100));
        assertEquals(0x55FF55, ItemLevel.getColorInt(101));
        assertEquals(0xFFAA00, ItemLevel.getColorInt(401));
    }

    @Test
    void displayedLevelsFromSyncedXp() {
        synced(0, 0, 400);
        assertEquals(1, TalentTree.getClientLevel());
        assertFalse(TalentTree.isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment());
        // 199 of 400 is one short of the halfway mark, so 3 tree levels show as 7 with 1 XP to go;
        // 300 passes it, showing 8 with 100 left to 400.
        synced(3, 199, 400);
        assertEquals(7, TalentTree.getClientLevel());
        assertEquals(1, TalentTree.getXpToNextLevel());
        assertTrue(TalentTree.isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment());
        synced(3, 300, 400);
        assertEquals(8, TalentTree.getClientLevel());
        assertEquals(100, TalentTree.getXpToNextLevel());
        assertFalse(TalentTree.isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment());
        // At 300 of 400 XP the ten-segment bar holds 7 gold (§6) codes and 3 dark grey (§8) ones.
        String bar = TalentTree.getProgressBar(10).toString();
        assertEquals(7, bar.split("\u00a76").length - 1);
        assertEquals(3, bar.split("\u00a78").length - 1);
        // XP beyond the requirement gives 0 to next, not a negative count.
        synced(3, 500, 400);
        assertEquals(0, TalentTree.getXpToNextLevel());
    }

    @Test
    void levelUpsAboveTheMaximumAreSilent() {
        // 33 tree levels make 67, above the maximum, so even a jump from 10 prints nothing, yet
        // the previous level still becomes 67.
        TalentTree.CLIENT_PREV_LEVEL = 10;
        synced(33, 0, 400);
        assertEquals("", Game.output(TalentTree::updateClientLevel));
        assertEquals(67, TalentTree.CLIENT_PREV_LEVEL);
    }

    @Test
    void serverLevelFromSkillsExperience() {
        // 2700 XP covers levels 0 and 1 (1000 + 1100) and 600 of the 1200 for level 2, its halfway
        // mark, which gives 6.
        SkillsMod.getInstance().setExperience(player, Game.PROM, 2700);
        assertEquals(6, TalentTree.getServerPlayerLevel(player));
        IntUnaryOperator perLevel = SkillsAPI.getCategory(Game.PROM).get().getExperience().get();
        // With no experience function for the category the level falls back to 1; the finally puts
        // the function back for other tests.
        SkillsAPI.defineCategory(Game.PROM, null);
        try {
            assertEquals(1, TalentTree.getServerPlayerLevel(player));
        } finally {
            SkillsAPI.defineCategory(Game.PROM, perLevel);
        }
    }

    @Test
    void pathsBecomeNames() {
        // Underscores become single spaces and each word is capitalised.
        assertEquals("The Nether", PromRPCState.convertPathToName("the__NETHER"));
    }

    private static void synced(int treeLevels, int currentXp, int requiredXp) {
        TalentTree.TALENT_TREE_LEVELS = treeLevels;
        TalentTree.CURRENT_XP = currentXp;
        TalentTree.REQUIRED_XP = requiredXp;
    }
}
