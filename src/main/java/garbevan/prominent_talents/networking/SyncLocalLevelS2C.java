/*
 * Carries four ints (level, current XP, required XP and XP to next) from getBuf to receive.
 * receive reads them on the network thread, then on the client thread stores them in TalentTree's
 * static fields and calls updateClientLevel, which decides whether a level-up is shown.
 */
package garbevan.prominent_talents.networking;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.puffish.skillsmod.SkillsMod;

public class SyncLocalLevelS2C {
    public static void receive(class_310 client, class_634 handler, class_2540 buf,
            PacketSender responseSender) {

        if (client.field_1687 == null) {
            return;
        }

        // The reads must follow getBuf's exact write order, because the buffer has no field tags;
        // swapping two reads would silently assign values to the wrong fields.
        int level = buf.readInt();

        int currentXP = buf.readInt();
        int requiredXP = buf.readInt();
        int xpToNext = buf.readInt();

        client.execute(() -> {
            TalentTree.TALENT_TREE_LEVELS = level;
            TalentTree.CURRENT_XP = currentXP;
            TalentTree.REQUIRED_XP = requiredXP;
            TalentTree.XP_TO_NEXT = xpToNext;

            // This call comes last so that getClientLevel inside it sees all four freshly stored
            // values.
            TalentTree.updateClientLevel();
        });
    }

    public static class_2540 getBuf(int level, int currentXP, int requiredXP, int xpToNext) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(level);
        buf.writeInt(currentXP);
        buf.writeInt(requiredXP);
        buf.writeInt(xpToNext);
        return buf;
    }

    /**
     * Sends the player's puffish_skills:prom level, current XP, required XP and XP to next to that player.
     */
    public static void send(class_3222 player) {
        class_2960 catId = new class_2960("puffish_skills:prom");
        SkillsMod inst = SkillsMod.getInstance();
        int level = inst.getCurrentLevel(player, catId).get();
        int currentXP = inst.getCurrentExperience(player, catId).get();
        int requiredXP = inst.getRequiredExperience(player, catId, level).get();
        ServerPlayNetworking.send(player, PacketRegistry.SYNC_LOCAL_LEVEL,
                getBuf(level, currentXP, requiredXP, requiredXP - currentXP));
    }
}
