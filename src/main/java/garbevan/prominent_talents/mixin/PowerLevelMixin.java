/*
 * Draws a power-level badge on the inventory screen's background. The player's attack speed,
 * attack damage, armor and armor toughness are written into the configured formula text; attack
 * damage is also raised by projectile and spell power when those mods are loaded. A small
 * recursive-descent parser evaluates that text. The result is capped, optionally rounded, colored
 * by tier range and drawn over a texture with a one-pixel outline. The parser keeps its position
 * in a new anonymous object for each evaluation.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.ProminentTalents;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_485;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class PowerLevelMixin extends class_485<class_1723> {

    public PowerLevelMixin(class_1723 screenHandler, class_1661 playerInventory, class_2561 text) {
        super(screenHandler, playerInventory, text);
    }

    private static final class_2960 ITEMLEVEL_BACKGROUND = new class_2960("prominent_talents","textures/gui/itemlevel.png");

    /**
     * Runs before the screen's own background drawing and never cancels it, so the normal
     * background is still drawn afterwards.
     */
    @Inject(method = "drawBackground", at = @At("HEAD"), cancellable = true)
    protected void prominent_talents$drawBackground (class_332 context, float delta, int mouseX, int mouseY, CallbackInfo info) {

        // Stops when the player (read for attributes) or the text renderer (used for drawing) is
        // missing, or when the display is off in the config.
        if (field_22787.field_1724 == null || field_22787.field_1772 == null||!ProminentTalents.CONFIG.enable_powerlevel_display) return;

        // Get the color codes from the config
        int t1 = ProminentTalents.CONFIG.COLOR_TIER_1;
        int t2 = ProminentTalents.CONFIG.COLOR_TIER_2;
        int t3 = ProminentTalents.CONFIG.COLOR_TIER_3;
        int t4 = ProminentTalents.CONFIG.COLOR_TIER_4;
        int t5 = ProminentTalents.CONFIG.COLOR_TIER_5;

        // Retrieve player stats
        int ATTACK_SPEED = (int) field_22787.field_1724.method_26825(class_5134.field_23723);
        // Values are truncated to int before the floor is applied, so an attack speed of 1.6
        // becomes 1 and then 4; the other floors work the same way.
        if (ATTACK_SPEED < 4) ATTACK_SPEED = 4;

        int ATTACK_DAMAGE = (int) field_22787.field_1724.method_26825(class_5134.field_23721);
        if (ATTACK_DAMAGE < 1) ATTACK_DAMAGE = 1;

        int ARMOR = (int) field_22787.field_1724.method_26825(class_5134.field_23724);
        if (ARMOR < 2) ARMOR = 2;

        int ARMOR_TOUGHNESS = (int) field_22787.field_1724.method_26825(class_5134.field_23725);
        if (ARMOR_TOUGHNESS < 1) ARMOR_TOUGHNESS = 1;

        // If projectile_damage mod is loaded then ATTACK_DAMAGE also
        //  includes its generic projectile damage

        if (FabricLoader.getInstance().isModLoaded("projectile_damage")) {
            // Compound assignment truncates the double sum back to int at each step, so 3 damage
            // plus 2.7 projectile damage gives 5.
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("projectile_damage:generic")));
        }
        // If spell_power mod is loaded then each spell school's power counts double toward ATTACK_DAMAGE
        if (FabricLoader.getInstance().isModLoaded("spell_power")) {
            // Each school adds twice its value and is truncated separately: 5 plus 1.5 arcane
            // gives 8, and a further 0.4 fire gives 8.8, which is stored as 8.
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("spell_power:arcane"))) * 2.0;
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("spell_power:fire"))) * 2.0;
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("spell_power:frost"))) * 2.0;
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("spell_power:healing"))) * 2.0;
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("spell_power:soul"))) * 2.0;
            ATTACK_DAMAGE += field_22787.field_1724
                    .method_26825(class_7923.field_41190
                            .method_10223(new class_2960("spell_power:lightning"))) * 2.0;
        }

        // Get the formula from the config
        String formula = ProminentTalents.CONFIG.powerlevel_formula;

        // Substitute variables in the formula with their actual values
        formula = substituteVariables(formula, createVariableMap(ATTACK_DAMAGE, ARMOR, ARMOR_TOUGHNESS, ATTACK_SPEED));

        // Calculate pwlvl using the formula
        int pwlvl = (int) evaluateFormula(formula);

        // If powerlevel is higher than the max, make powerlevel =
        // the max
        if (pwlvl > ProminentTalents.CONFIG.powerlevel_max) {
            pwlvl = ProminentTalents.CONFIG.powerlevel_max;
        }

        // Rounds the powerlevel to a multiple of the configured value
        if (ProminentTalents.CONFIG.enable_powerlevel_multiple_rounding) {
            int rounding = ProminentTalents.CONFIG.powerlevel_multiple_rounding;
            // Divides as a float and rounds to the nearest whole number: 47 with a multiple of 5
            // gives 9.4, rounded to 9, so 45. Because this runs after capping, a max of 48 can
            // become 50. A multiple of 0 always yields 0.
            pwlvl = Math.round((float) pwlvl / rounding) * rounding;
        }

        // Tested after capping and rounding, so any value that ends up at exactly 45 is shown as 0
        // with the tier color for 0.
        if (pwlvl == 45) {
            pwlvl = 0;
        }

        // Get the powerlevel in text
        String powerLevel = String.valueOf(pwlvl);
        // field_2776 and field_2800 are the base x and y for everything drawn here; the text
        // starts 7 pixels right of and 10 below the badge's corner at x+135, y-19.
        int textposX = field_2776 + 142;
        int textposY = field_2800 - 9;
        // color will hold the color based on the powerlevel range based on the config
        int color;
        // The first tier whose upper bound is at or above pwlvl wins, and anything above tier 4's
        // bound gets tier 5; a tier whose bound is not above the previous one is never chosen.
        if (pwlvl <= ProminentTalents.CONFIG.RANGE_TIER_1) {
            color = t1;
        } else if (pwlvl <= ProminentTalents.CONFIG.RANGE_TIER_2) {
            color = t2;
        } else if (pwlvl <= ProminentTalents.CONFIG.RANGE_TIER_3) {
            color = t3;
        } else if (pwlvl <= ProminentTalents.CONFIG.RANGE_TIER_4) {
            color = t4;
        } else {
            color = t5;
        }

        // Math for centering the powerlevel based on its size
        if (pwlvl >= 0 && pwlvl < 10) {
            // Each digit fewer moves the text 3 pixels right: 7 starts at x+151 and 42 at x+148,
            // while negative levels and levels of 1000 or more get no shift.
            textposX += 9;
        } else if (pwlvl > 9 && pwlvl < 100) {
            textposX += 6;
        } else if (pwlvl > 99 && pwlvl < 1000) {
            textposX += 3;
        }

        //draw ITEMLEVEL_BACKGROUND
        context.method_25290(ITEMLEVEL_BACKGROUND, field_2776 + 135, field_2800
                - 19, 0, 0, 38, 22, 38, 22);
        // Actually render the text, with an outline
        context.method_51433(field_22787.field_1772, powerLevel, textposX + 1, textposY, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
        context.method_51433(field_22787.field_1772, powerLevel, textposX - 1, textposY, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
        context.method_51433(field_22787.field_1772, powerLevel, textposX, textposY + 1, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
        context.method_51433(field_22787.field_1772, powerLevel, textposX, textposY - 1, ProminentTalents.CONFIG.COLOR_OUTLINE, false);
        // Drawn last so the colored text covers the four outline copies; the false argument turns
        // the shadow off.
        context.method_51433(field_22787.field_1772, powerLevel, textposX, textposY, color, false);
    }

    // Helper method to substitute variables in the formula string with their actual values
    private static String substituteVariables(String formula, Map<String, Integer> variableValues) {
        // Replaces text in the map's order ATTACK_SPEED, ATTACK_DAMAGE, ARMOR_TOUGHNESS, ARMOR, so
        // ARMOR_TOUGHNESS*2 becomes 1*2 rather than ARMOR turning it into 2_TOUGHNESS*2.
        for (Map.Entry<String, Integer> entry : variableValues.entrySet()) {
            formula = formula.replace(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return formula;
    }

    // Helper method to create a map of variable names and their actual values, longer names
    // first where one is the prefix of another
    private static Map<String, Integer> createVariableMap(int attackDamage, int armor, int armorToughness, int attackSpeed) {
        Map<String, Integer> variableMap = new TreeMap<>(Comparator.reverseOrder());
        variableMap.put("ATTACK_DAMAGE", attackDamage);
        variableMap.put("ARMOR", armor);
        variableMap.put("ARMOR_TOUGHNESS", armorToughness);
        variableMap.put("ATTACK_SPEED", attackSpeed);
        return variableMap;
    }

    // Helper method to evaluate the formula and return the result
    private static double evaluateFormula(String formula) {
        // Any RuntimeException, including a NumberFormatException from a number such as 1.2.3, is
        // caught below and yields 0.
        try {
            return new Object() {
                // ch is the character at pos, or -1 past the end; starting pos at -1 lets the
                // first nextChar read index 0.
                int pos = -1, ch;

                void nextChar() {
                    ch = (++pos < formula.length()) ? formula.charAt(pos) : -1;
                }

                // Skips spaces first, so whitespace may surround operators, and consumes the
                // character only when it matches.
                boolean eat(int charToEat) {
                    while (ch == ' ') nextChar();
                    if (ch == charToEat) {
                        nextChar();
                        return true;
                    }
                    return false;
                }

                double parse() {
                    nextChar();
                    double x = parseExpression();
                    // Anything left unconsumed, such as the ')' in 2), rejects the whole formula.
                    if (pos < formula.length()) throw new RuntimeException("Unexpected: " + (char) ch);
                    return x;
                }

                // The loop keeps + and - left-associative, so 10-3-2 gives 5; parseTerm does the
                // same for * and /, which bind tighter.
                double parseExpression() {
                    double x = parseTerm();
                    while (true) {
                        if (eat('+')) x += parseTerm();
                        else if (eat('-')) x -= parseTerm();
                        else return x;
                    }
                }

                double parseTerm() {
                    double x = parseFactor();
                    while (true) {
                        if (eat('*')) x *= parseFactor();
                        else if (eat('/')) x /= parseFactor();
                        else return x;
                    }
                }

                // A ^ after any factor takes another whole factor as its exponent, so the power is
                // right-associative: 2^3^2 is 512, and -2^2 is -4 because the sign wraps the
                // power.
                double parseFactor() {
                    if (eat('+')) return parseFactor();
                    if (eat('-')) return -parseFactor();

                    double x;
                    int startPos = this.pos;
                    if (eat('(')) {
                        x = parseExpression();
                        // The closing match is not checked, so an unclosed (1+2 still gives 3.
                        eat(')');
                    } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                        while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                        x = Double.parseDouble(formula.substring(startPos, this.pos));
                    } else if (ch >= 'a' && ch <= 'z') {
                        while (ch >= 'a' && ch <= 'z') nextChar();
                        String func = formula.substring(startPos, this.pos);
                        // The argument is the next factor, including any ^ after it, so sqrt(16)^2
                        // is sqrt(256) = 16; trig arguments are in degrees, so sin(30) is about
                        // 0.5.
                        x = parseFactor();
                        if (func.equals("sqrt")) x = Math.sqrt(x);
                        else if (func.equals("sin")) x = Math.sin(Math.toRadians(x));
                        else if (func.equals("cos")) x = Math.cos(Math.toRadians(x));
                        else if (func.equals("tan")) x = Math.tan(Math.toRadians(x));
                        else throw new RuntimeException("Unknown function: " + func);
                    } else {
                        // Uppercase letters land here, so any variable name left unreplaced makes
                        // the formula evaluate to 0.
                        throw new RuntimeException("Unexpected: " + (char) ch);
                    }

                    if (eat('^')) x = Math.pow(x, parseFactor());

                    return x;
                }
            }.parse();
        } catch (RuntimeException e) {
            // Prints the formula after substitution, with numbers in place of variable names.
            System.err.println("Error parsing formula power level formula: " + formula);
            return 0;
        }
    }
}
