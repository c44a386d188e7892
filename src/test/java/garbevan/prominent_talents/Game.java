package garbevan.prominent_talents;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_1320;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.puffish.skillsmod.api.SkillsAPI;

/**
 * Plays the game's part for the tests: the start (from a fresh config), the puffish_skills:prom category, a client
 * in a world, and what the game prints. As the entrypoint of the test resources' mod, it registers the attributes of
 * the compat mods that mod stands for; those of ranged weapons and death knights are left to the tests.
 */
public class Game implements ModInitializer {
    static final class_2960 PROM = new class_2960("puffish_skills:prom");

    static {
        try {
            Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("prominent_talents.json"));
            FabricLoader.getInstance().invokeEntrypoints();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SkillsAPI.defineCategory(PROM, level -> 1000 + 100 * level);
        class_1074.TRANSLATIONS.put("biome.minecraft.plains", "Plains");
    }

    @Override
    public void onInitialize() {
        register("projectile_damage:generic", "spell_power:arcane", "spell_power:fire", "spell_power:frost",
                "spell_power:healing", "spell_power:soul", "spell_power:lightning");
    }

    static void register(String... attributes) {
        for (String id : attributes) {
            class_2378.method_10230(class_7923.field_41190, new class_2960(id), new class_1320(0));
        }
    }

    static class_1320 attribute(String id) {
        return class_7923.field_41190.method_10223(new class_2960(id));
    }

    /** A new world with a client player and a server player, both with attack damage 30, speed 1.6, armor 20
     * and toughness 12; returns the server one. */
    static class_3222 enterWorld() {
        class_1937 world = new class_1937(new class_5321(new class_2960("overworld")),
                new class_6880(new class_5321(new class_2960("plains"))));
        class_310 client = class_310.method_1551();
        client.field_1687 = world;
        client.field_1724 = stats(new class_746(world));
        return stats(new class_3222(world));
    }

    private static <T extends class_1657> T stats(T player) {
        player.setBaseValue(class_5134.field_23721, 30);
        player.setBaseValue(class_5134.field_23723, 1.6);
        player.setBaseValue(class_5134.field_23724, 20);
        player.setBaseValue(class_5134.field_23725, 12);
        return player;
    }

    static String output(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }
}
