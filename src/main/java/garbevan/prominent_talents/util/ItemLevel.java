/*
 * Turns a player's attributes into a power level. Four base values are read, truncated to int and
 * floored at minimums, and damage attributes from other mods are added to the attack damage when
 * those mods are loaded. The four numbers are then substituted by name into the configured formula
 * text, which a small recursive-descent parser evaluates. The result is capped at powerlevel_max
 * and may then be snapped to a configured multiple. getColorInt maps a level to one of five
 * configured tier colours.
 */
package garbevan.prominent_talents.util;

import garbevan.prominent_talents.ProminentTalents;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public class ItemLevel {

    /**
     * Nothing in this class writes this field; getClientPowerLevel only returns its current value.
     */
    public static int CLIENTSIDE_LEVEL = 0;

    public static int getPowerLevel(class_1657 player) {
        int ATTACK_SPEED;
        int ATTACK_DAMAGE;
        int ARMOR;
        int ARMOR_TOUGHNESS;

        ATTACK_SPEED = (int) (player.method_26825(class_5134.field_23723));
        // The (int) cast truncates before the floor is applied, so an attack speed of 4.9 becomes
        // 4, and 1.6 becomes 1 and is then raised to 4.
        if (ATTACK_SPEED < 4)
            ATTACK_SPEED = 4;

        ATTACK_DAMAGE = (int) (player.method_26825(class_5134.field_23721));
        if (ATTACK_DAMAGE < 1)
            ATTACK_DAMAGE = 1;

        ARMOR = (int) (player.method_26825(class_5134.field_23724));
        if (ARMOR < 2)
            ARMOR = 2;

        ARMOR_TOUGHNESS = (int) (player.method_26825(class_5134.field_23725));
        if (ARMOR_TOUGHNESS < 1)
            ARMOR_TOUGHNESS = 1;

        // Unlike calculateClientLevel, this reads projectile_damage:generic at weight 1 and
        // weights every spell_power school by 2, with no death_knights attributes.
        if (FabricLoader.getInstance().isModLoaded("projectile_damage")) {
            ATTACK_DAMAGE += player.method_26825(
                    class_7923.field_41190.method_10223(new class_2960("projectile_damage:generic")));
        }

        if (FabricLoader.getInstance().isModLoaded("spell_power")) {
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:arcane"))) * 2;
            ATTACK_DAMAGE += player.method_26825(
                    class_7923.field_41190.method_10223(new class_2960("spell_power:fire")))
                    * 2;
            ATTACK_DAMAGE += player.method_26825(
                    class_7923.field_41190.method_10223(new class_2960("spell_power:frost"))) * 2;
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:healing")))
                    * 2;
            ATTACK_DAMAGE += player.method_26825(
                    class_7923.field_41190.method_10223(new class_2960("spell_power:soul")))
                    * 2;
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:lightning")))
                    * 2;
        }

        String formula = ProminentTalents.CONFIG.powerlevel_formula;
        Map<String, Integer> variables = createVariableMap(ATTACK_DAMAGE, ARMOR, ARMOR_TOUGHNESS, ATTACK_SPEED);

        formula = substituteVariables(formula, variables);
        // The (int) cast truncates toward zero, so an evaluated 57.9 becomes 57 before it is
        // compared with powerlevel_max.
        int pwlvl = (int) evaluateFormula(formula);
        if (pwlvl > ProminentTalents.CONFIG.powerlevel_max) {
            pwlvl = ProminentTalents.CONFIG.powerlevel_max;
        }

        if (ProminentTalents.CONFIG.enable_powerlevel_multiple_rounding) {
            int rounding = ProminentTalents.CONFIG.powerlevel_multiple_rounding;
            pwlvl = Math.round((float) pwlvl / rounding) * rounding;
        }

        return pwlvl;
    }

    /**
     * Uses the same pipeline as getPowerLevel on class_310.method_1551().field_1724, returning 0
     * when that field is null. Its attribute weights differ, and any final level of 50 or below is
     * reported as 0.
     */
    public static int calculateClientLevel() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return 0;
        }

        class_746 player = mc.field_1724;
        int ATTACK_SPEED;
        int ATTACK_DAMAGE;
        int ARMOR;
        int ARMOR_TOUGHNESS;

        ATTACK_SPEED = (int) (player.method_26825(class_5134.field_23723));
        if (ATTACK_SPEED < 4)
            ATTACK_SPEED = 4;

        ATTACK_DAMAGE = (int) (player.method_26825(class_5134.field_23721));
        if (ATTACK_DAMAGE < 1)
            ATTACK_DAMAGE = 1;

        ARMOR = (int) (player.method_26825(class_5134.field_23724));
        if (ARMOR < 2)
            ARMOR = 2;

        ARMOR_TOUGHNESS = (int) (player.method_26825(class_5134.field_23725));
        if (ARMOR_TOUGHNESS < 1)
            ARMOR_TOUGHNESS = 1;

            // Although the check is for the projectile_damage mod, the value read is
            // ranged_weapon:damage, weighted 1.5, when that attribute is registered.
            if (FabricLoader.getInstance().isModLoaded("projectile_damage")
                    && class_7923.field_41190.method_10250(new class_2960("ranged_weapon:damage"))) {
                // A compound += with a double right side narrows back to int at each step: with
                // ATTACK_DAMAGE at 5 and a ranged damage of 3, 5 + 4.5 becomes 9.
                ATTACK_DAMAGE += player.method_26825(
                        class_7923.field_41190.method_10223(new class_2960("ranged_weapon:damage"))) * 1.5;
            }

        // All eight attributes are read only when spell_power is loaded, the two death_knights
        // ones only when registered: arcane, fire, frost and healing are weighted 1.75, while soul,
        // lightning and the two death_knights attributes are weighted 2.
        if (FabricLoader.getInstance().isModLoaded("spell_power")) {
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:arcane"))) * 1.75;
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:fire")))
                    * 1.75;
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:frost")))
                    * 1.75;
            ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                    new class_2960("spell_power:healing")))
                    * 1.75;
            ATTACK_DAMAGE += player.method_26825(
                    class_7923.field_41190.method_10223(new class_2960("spell_power:soul"))) * 2;
            ATTACK_DAMAGE += player.method_26825(
                    class_7923.field_41190.method_10223(new class_2960("spell_power:lightning"))) * 2;
            if (class_7923.field_41190.method_10250(new class_2960("death_knights:unholy"))) {
                ATTACK_DAMAGE += player.method_26825(
                        class_7923.field_41190.method_10223(new class_2960("death_knights:unholy"))) * 2;
                ATTACK_DAMAGE += player.method_26825(class_7923.field_41190.method_10223(
                        new class_2960("death_knights:blood"))) * 2;
            }
        }
        String formula = ProminentTalents.CONFIG.powerlevel_formula;
        Map<String, Integer> variables = createVariableMap(ATTACK_DAMAGE, ARMOR, ARMOR_TOUGHNESS, ATTACK_SPEED);

        formula = substituteVariables(formula, variables);
        // Malformed numbers, unknown functions and unexpected characters make evaluateFormula
        // return 0.
        int pwlvl = (int) evaluateFormula(formula);
        if (pwlvl > ProminentTalents.CONFIG.powerlevel_max) {
            pwlvl = ProminentTalents.CONFIG.powerlevel_max;
        }

        if (ProminentTalents.CONFIG.enable_powerlevel_multiple_rounding) {
            int rounding = ProminentTalents.CONFIG.powerlevel_multiple_rounding;
            pwlvl = Math.round((float) pwlvl / rounding) * rounding;
        }

        // This check runs after capping, so a powerlevel_max of 50 or less makes this method
        // always return 0.
        if (pwlvl <= 50) {
            return 0;
        }

        return pwlvl;
    }

    public static int getClientPowerLevel() {
        return CLIENTSIDE_LEVEL;
    }

    /**
     * Tier bounds are tested in order with <=, so each range includes its upper bound and the
     * first match wins. With RANGE_TIER_1 = 10 and RANGE_TIER_2 = 20, level 10 gets COLOR_TIER_1
     * and level 11 gets COLOR_TIER_2. Anything above RANGE_TIER_4 gets COLOR_TIER_5. If the ranges
     * are not ascending, some tiers become unreachable.
     */
    public static int getColorInt(int level) {
        int t1 = ProminentTalents.CONFIG.COLOR_TIER_1;
        int t2 = ProminentTalents.CONFIG.COLOR_TIER_2;
        int t3 = ProminentTalents.CONFIG.COLOR_TIER_3;
        int t4 = ProminentTalents.CONFIG.COLOR_TIER_4;
        int t5 = ProminentTalents.CONFIG.COLOR_TIER_5;

        // this can be simplified, but it's easier to read this way
        int color = 0;
        if (level <= ProminentTalents.CONFIG.RANGE_TIER_1) {
            color = t1;
        } else if (level <= ProminentTalents.CONFIG.RANGE_TIER_2) {
            color = t2;
        } else if (level <= ProminentTalents.CONFIG.RANGE_TIER_3) {
            color = t3;
        } else if (level <= ProminentTalents.CONFIG.RANGE_TIER_4) {
            color = t4;
        } else {
            color = t5;
        }
        
        return color;
    }

    /**
     * Replaces every literal occurrence of each key with the value's decimal text, one key at a
     * time in the map's iteration order. The formula "ATTACK_DAMAGE*2" with a damage of 7 becomes
     * "7*2".
     */
    private static String substituteVariables(String formula, Map<String, Integer> variableValues) {
        for (Map.Entry<String, Integer> entry : variableValues.entrySet()) {
            formula = formula.replace(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return formula;
    }

    /**
     * The keys are the exact upper-case tokens that the configured formula has to use. Reverse
     * order substitutes ARMOR_TOUGHNESS before its prefix ARMOR.
     */
    private static Map<String, Integer> createVariableMap(int attackDamage, int armor, int armorToughness,
            int attackSpeed) {
        Map<String, Integer> variableMap = new TreeMap<>(Comparator.reverseOrder());
        variableMap.put("ATTACK_DAMAGE", attackDamage);
        variableMap.put("ARMOR", armor);
        variableMap.put("ARMOR_TOUGHNESS", armorToughness);
        variableMap.put("ATTACK_SPEED", attackSpeed);
        return variableMap;
    }

    // Recursive-descent evaluator for arithmetic formulas
    public static double evaluateFormula(final String formula) {
        // Any parse failure yields 0, for example "1.2.3", which the number scanner consumes whole
        // before parseDouble rejects it.
        try {
            return new Object() {
                // pos indexes the current character and ch holds it, or -1 past the end; both
                // start before the first character until parse calls nextChar.
                int pos = -1, ch;

                void nextChar() {
                    ch = (++pos < formula.length()) ? formula.charAt(pos) : -1;
                }

                // Skips spaces before testing, so spaces may separate tokens but cannot appear
                // inside numbers or names. Only ' ' is skipped, not tabs. The character is
                // consumed only on a match.
                boolean eat(int charToEat) {
                    while (ch == ' ')
                        nextChar();
                    if (ch == charToEat) {
                        nextChar();
                        return true;
                    }
                    return false;
                }

                // Leftover input after the top-level expression throws, so "2)" fails at the ')'.
                // Trailing spaces are already consumed by the last eat call and are accepted.
                double parse() {
                    nextChar();
                    double x = parseExpression();
                    if (pos < formula.length())
                        throw new RuntimeException("Unexpected: " + (char) ch);
                    return x;
                }

                // + and - have the lowest precedence and associate left, so 10 - 3 - 2 evaluates
                // as (10 - 3) - 2 = 5.
                double parseExpression() {
                    double x = parseTerm();
                    for (;;) {
                        if (eat('+'))
                            x += parseTerm(); // addition
                        else if (eat('-'))
                            x -= parseTerm(); // subtraction
                        else
                            return x;
                    }
                }

                // * and / bind tighter than + and - and also associate left, so 8 / 4 / 2 = 1.
                // Division by zero is double division and yields Infinity or NaN instead of
                // throwing.
                double parseTerm() {
                    double x = parseFactor();
                    for (;;) {
                        if (eat('*'))
                            x *= parseFactor(); // multiplication
                        else if (eat('/'))
                            x /= parseFactor(); // division
                        else
                            return x;
                    }
                }

                // Unary signs recurse, so --3 is 3. Because the sign wraps the whole factor,
                // including any exponent parsed inside it, -2^2 evaluates to -4.
                double parseFactor() {
                    if (eat('+'))
                        return +parseFactor(); // unary plus
                    if (eat('-'))
                        return -parseFactor(); // unary minus

                    double x;
                    // startPos marks where a number or name begins; earlier eat calls have already
                    // skipped any leading spaces, so substring extracts just the token.
                    int startPos = this.pos;
                    if (eat('(')) { // parentheses
                        x = parseExpression();
                        // The closing parenthesis is consumed if present but not required, so
                        // "(1+2" still evaluates to 3.
                        eat(')');
                    } else if ((ch >= '0' && ch <= '9') || ch == '.') { // numbers
                        while ((ch >= '0' && ch <= '9') || ch == '.')
                            nextChar();
                        x = Double.parseDouble(formula.substring(startPos, this.pos));
                    } else if (ch >= 'a' && ch <= 'z') { // functions
                        while (ch >= 'a' && ch <= 'z')
                            nextChar();
                        String func = formula.substring(startPos, this.pos);
                        x = parseFactor();
                        if (func.equals("sqrt"))
                            x = Math.sqrt(x);
                        else if (func.equals("sin"))
                            x = Math.sin(Math.toRadians(x));
                        else if (func.equals("cos"))
                            x = Math.cos(Math.toRadians(x));
                        else if (func.equals("tan"))
                            x = Math.tan(Math.toRadians(x));
                        else
                            throw new RuntimeException("Unknown function: " + func);
                    } else {
                        throw new RuntimeException("Unexpected: " + (char) ch);
                    }

                    // The exponent goes back through parseFactor, so it is right-associative:
                    // 2^3^2 is 2^9 = 512.
                    if (eat('^'))
                        x = Math.pow(x, parseFactor()); // exponentiation

                    return x;
                }
            }.parse();
        } catch (RuntimeException e) {
            System.err.println("Error parsing formula power level formula: " + formula);
            return 0;
        }
    }
}
