/*
 * Drives the mod through the test game and checks start-up registration and config, the inventory
 * badge, the client tick work, the server's XP cap and sync, the join migration and the level-up
 * display. ItemLevel.CLIENTSIDE_LEVEL, the TalentTree fields, the presence queue and CONFIG are
 * static and outlive each test, so a test sets them before relying on them and restores config it
 * changes. Packets reach the client receivers on another thread, and work queued for the client
 * thread runs only at runTasks.
 */
package garbevan.prominent_talents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.faux.customentitydata.api.CustomDataHelper;
import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.SDRP;

import garbevan.prominent_talents.client.LevelStatIndicator;
import garbevan.prominent_talents.config.ProminentTalentsConfig;
import garbevan.prominent_talents.networking.PacketRegistry;
import garbevan.prominent_talents.networking.ResetPreviousLevelS2C;
import garbevan.prominent_talents.networking.SyncLocalLevelS2C;
import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.TalentTree;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.puffish.skillsmod.SkillsMod;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class JobsTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh world; enterWorld also
     * installs the client player read on the next line.
     */
    private final class_3222 player = Game.enterWorld();
    private final class_746 clientPlayer = class_310.method_1551().field_1724;
    private final SkillsMod skills = SkillsMod.getInstance();

    @Test
    void startRegistersAndLoadsTheConfig() throws Exception {
        // The entrypoints Game ran must have registered the item, the level-up sound and both
        // client receivers.
        assertInstanceOf(LevelStatIndicator.class,
                class_7923.field_41178.method_10223(new class_2960("prominent_talents:level_stat_indicator")));
        assertNotNull(class_7923.field_41172.method_10223(new class_2960("prominent_talents:effect.level_up")));
        assertTrue(ClientPlayNetworking.RECEIVERS.keySet()
                .containsAll(List.of(PacketRegistry.SYNC_LOCAL_LEVEL, PacketRegistry.RESET_PREV_LEVEL)));
        // Game deleted this file before the entrypoints ran, so it holds the defaults load wrote;
        // after the edit, load must read 10 back rather than rewrite the file.
        Path file = FabricLoader.getInstance().getConfigDir().resolve("prominent_talents.json");
        String written = Files.readString(file);
        assertTrue(written.contains("\"powerlevel_max\": 999"));
        Files.writeString(file, written.replace("\"powerlevel_max\": 999", "\"powerlevel_max\": 10"));
        assertEquals(10, ProminentTalentsConfig.load().powerlevel_max);
    }

    @Test
    void inventoryShowsTheBadgeUnlessDisabled() {
        // 150 lies in the second tier (101 to 200), hence the colour 0x55FF55.
        ItemLevel.CLIENTSIDE_LEVEL = 150;
        class_490 screen = new class_490(clientPlayer);
        screen.method_25423(class_310.method_1551(), 427, 240);
        String drawn = Game.output(() -> screen.method_25394(new class_332(), 0, 0, 0));
        assertTrue(drawn.contains("texture prominent_talents:textures/gui/itemlevel.png at 260,18"));
        assertTrue(drawn.contains("text \"150\" at 270,28 colour 0x55FF55"));
        // Four draws use COLOR_OUTLINE, black by default; a split yields one piece more than there
        // are matches.
        assertEquals(4, drawn.split("colour 0x000000").length - 1);
        // With the display off nothing is drawn at all; the finally restores the flag because
        // later tests share CONFIG.
        ProminentTalents.CONFIG.enable_powerlevel_display = false;
        try {
            assertEquals("", Game.output(() -> screen.method_25394(new class_332(), 0, 0, 0)));
        } finally {
            ProminentTalents.CONFIG.enable_powerlevel_display = true;
        }
    }

    @Test
    void clientPowerLevelIsComputedAtTick38() {
        // Starting from -1 lets the assertions see whether a tick wrote the level.
        ItemLevel.CLIENTSIDE_LEVEL = -1;
        // Ticks 1 to 37 leave it alone; the 38th computes 108 from the stats enterWorld gave the
        // client player.
        tickClient(37);
        assertEquals(-1, ItemLevel.CLIENTSIDE_LEVEL);
        tickClient(1);
        assertEquals(108, ItemLevel.CLIENTSIDE_LEVEL);
    }

    @Test
    void presenceAtTick200ShowsLevelsAndPlace() {
        // The queue is static, so it is emptied first to make poll return only what this test
        // posts.
        SDRP.RP_CLIENT.stateUpdateQueue.clear();
        // 3 tree levels with 250 of 400 XP show as level 8, being past the 200 halfway mark; 108
        // is the item level tick 38 computes.
        TalentTree.TALENT_TREE_LEVELS = 3;
        TalentTree.CURRENT_XP = 250;
        TalentTree.REQUIRED_XP = 400;
        tickClient(199);
        assertTrue(SDRP.RP_CLIENT.stateUpdateQueue.isEmpty());
        tickClient(1);
        JSONObject presence = SDRP.RP_CLIENT.stateUpdateQueue.poll().toJson();
        assertEquals("Level 8 | 108 Item Level", presence.getString("state"));
        // Plains comes from the translation Game added, Overworld from the world's dimension path.
        assertEquals("\ud83d\udccd Plains, Overworld", presence.getString("details"));

        // While a world is loaded, a presence set from elsewhere gets the mod's own state line;
        // with no world the same object passes through.
        RichPresence own = new RichPresence.Builder().setState("own").setLargeImage("logo", "SDRP").build();
        SDRP.RP_CLIENT.setState(own);
        assertEquals("Level 8 | 108 Item Level", SDRP.RP_CLIENT.stateUpdateQueue.poll().toJson().getString("state"));
        class_310.method_1551().field_1687 = null;
        SDRP.RP_CLIENT.setState(own);
        assertSame(own, SDRP.RP_CLIENT.stateUpdateQueue.poll());
    }

    @Test
    void serverCapsXpAndSyncsEvery101Ticks() {
        // 100 ticks leave the XP alone; the 101st caps and syncs it, and runTasks applies the
        // synced fields on the client.
        skills.setExperience(player, Game.PROM, 80000);
        Game.output(() -> {
            for (int i = 0; i < 100; i++) {
                player.tick();
            }
        });
        assertEquals(80000, skills.getExperience(player, Game.PROM).get());
        Game.output(() -> {
            player.tick();
            class_310.method_1551().runTasks();
        });
        // At 1000 + 100·level per level, levels 0 to 29 cost 30000 + 50·30·29 = 73500, so 74513 is
        // 30 levels plus 1013 XP towards the next, which needs 4000, leaving 2987.
        assertEquals(74513, skills.getExperience(player, Game.PROM).get());
        assertEquals(List.of(30, 1013, 4000, 2987), List.of(TalentTree.TALENT_TREE_LEVELS, TalentTree.CURRENT_XP,
                TalentTree.REQUIRED_XP, TalentTree.XP_TO_NEXT));
    }

    @Test
    void joinMigratesAPlayerOnceAndSyncsABaseline() {
        skills.setExperience(player, Game.PROM, 31000);
        skills.unlockSkill(player, Game.PROM, "sword");
        // With 2 as the previous level, a sync with no reset before it would read as a level-up;
        // the missing chat line shows the reset came first.
        TalentTree.CLIENT_PREV_LEVEL = 2;
        String shown = Game.output(this::join);
        // 30000 is 28000 for levels 0 to 15 plus 2000, giving 16 tree levels and 2000 current XP.
        assertEquals(30000, skills.getExperience(player, Game.PROM).get());
        assertTrue(shown.contains("reset, was [sword]"));
        assertFalse(shown.contains("[chat]"));
        assertEquals(List.of(16, 2000), List.of(TalentTree.TALENT_TREE_LEVELS, TalentTree.CURRENT_XP));
        // This flag in the player's persistent data keeps the second join below from migrating
        // again.
        assertTrue(CustomDataHelper.getPersistentData(player).method_10545("playedHasturianEra"));

        skills.setExperience(player, Game.PROM, 31000);
        assertFalse(Game.output(this::join).contains("reset"));
        assertEquals(31000, skills.getExperience(player, Game.PROM).get());
    }

    @Test
    void syncShowsALevelUpOnTheClientThreadAfterTheResetBaseline() {
        // The reset makes the next sync only set the baseline, so level 7 (100 of 400) is not
        // announced.
        ServerPlayNetworking.send(player, PacketRegistry.RESET_PREV_LEVEL, ResetPreviousLevelS2C.getBuf());
        sync(100);
        // 250 raises the level to 8, but the announcement runs only when the client thread's tasks
        // do.
        assertEquals("", Game.output(() -> sync(250)));
        String shown = Game.output(class_310.method_1551()::runTasks);
        assertTrue(shown.contains("[chat] \u00a76Congratulations! You have reached level 8!"));
        assertTrue(shown.contains("[title] \uE61D"));
        assertTrue(shown.contains("[subtitle] Level 8"));
        assertTrue(shown.contains("[sound] prominent_talents:effect.level_up"));
        // Falling back to level 7 announces nothing.
        sync(100);
        assertEquals("", Game.output(class_310.method_1551()::runTasks));
    }

    private void sync(int currentXp) {
        ServerPlayNetworking.send(player, PacketRegistry.SYNC_LOCAL_LEVEL,
                SyncLocalLevelS2C.getBuf(3, currentXp, 400, 400 - currentXp));
    }

    /**
     * Fires every JOIN listener as a joining player would, with no packet sender; runTasks then
     * runs the client work the join's packets queued.
     */
    private void join() {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, new MinecraftServer());
        class_310.method_1551().runTasks();
    }

    private void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) {
            clientPlayer.tick();
        }
    }
}
