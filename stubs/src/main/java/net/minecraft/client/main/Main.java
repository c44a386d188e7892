/*
 * Stand-in for the game's start (a client with its integrated server): the loader starts the mods, then a short
 * session is played and the stand-ins print what the game would show.
 */
package net.minecraft.client.main;

import com.faux.customentitydata.api.CustomDataHelper;
import com.sunekaer.sdrp.SDRP;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.api.SkillsAPI;

public class Main {
    /**
     * Unlike the game's entry point, which parses its arguments and opens the client, this ignores
     * args and plays one fixed session.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        System.out.println("== start");
        FabricLoader.getInstance().invokeEntrypoints();
        System.out.println("item: " + class_7923.field_41178.method_10223(new class_2960("prominent_talents:level_stat_indicator")));
        System.out.println("sound: " + class_7923.field_41172.method_10223(new class_2960("prominent_talents:effect.level_up")));

        class_2960 prom = new class_2960("puffish_skills:prom");
        SkillsAPI.defineCategory(prom, level -> 1000 + 100 * level);
        class_1074.TRANSLATIONS.put("biome.minecraft.plains", "Plains");
        class_1937 world = new class_1937(new class_5321(new class_2960("overworld")),
                new class_6880(new class_5321(new class_2960("plains"))));
        class_310 client = class_310.method_1551();
        client.field_1687 = world;
        client.field_1724 = new class_746(world);
        client.field_1724.setBaseValue(class_5134.field_23721, 30);
        client.field_1724.setBaseValue(class_5134.field_23723, 1.6);
        client.field_1724.setBaseValue(class_5134.field_23724, 20);
        client.field_1724.setBaseValue(class_5134.field_23725, 12);
        class_3222 player = new class_3222(world);
        SkillsMod skills = SkillsMod.getInstance();
        skills.setExperience(player, prom, 31000);
        skills.unlockSkill(player, prom, "prom_sword_1");

        System.out.println("== join with 31000 XP");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, new MinecraftServer());
        System.out.println("XP " + skills.getExperience(player, prom).get() + ", data "
                + CustomDataHelper.getPersistentData(player));

        System.out.println("== 700 XP gained, 200 ticks");
        skills.addExperience(player, prom, 700);
        tick(player, client.field_1724, 200);

        System.out.println("== XP set to 80000, 101 server ticks");
        skills.setExperience(player, prom, 80000);
        tick(player, null, 101);
        System.out.println("XP " + skills.getExperience(player, prom).get());

        System.out.println("== inventory opened");
        class_490 screen = new class_490(client.field_1724);
        screen.method_25423(client, 427, 240);
        screen.method_25394(new class_332(), 0, 0, 0);

        System.out.println("== queued for Discord");
        SDRP.RP_CLIENT.stateUpdateQueue.forEach(presence -> System.out.println(presence.toJson()));
    }

    /**
     * The game ticks its integrated server on a thread of its own; here the server player, the
     * queued client tasks and the client player tick in turn on one thread.
     */
    private static void tick(class_3222 player, class_746 clientPlayer, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.tick();
            class_310.method_1551().runTasks();
            if (clientPlayer != null) {
                clientPlayer.tick();
            }
        }
    }
}
