/* Stand-in for Minecraft's EntityAttributes: the four the mod reads, registered with a player's defaults. */
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23721 = register("generic.attack_damage", 1);
    public static final class_1320 field_23723 = register("generic.attack_speed", 4);
    public static final class_1320 field_23724 = register("generic.armor", 0);
    public static final class_1320 field_23725 = register("generic.armor_toughness", 0);

    private static class_1320 register(String id, double defaultValue) {
        return class_2378.method_10230(class_7923.field_41190, new class_2960(id), new class_1320(defaultValue));
    }
}
