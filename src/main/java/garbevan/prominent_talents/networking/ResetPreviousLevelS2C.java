/*
 * Handles a packet with no payload that sets TalentTree.CLIENT_PREV_LEVEL back to -1 on the client
 * thread. The next level sync then only records a baseline instead of announcing a level-up.
 */
package garbevan.prominent_talents.networking;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

public class ResetPreviousLevelS2C {
    public static void receive(class_310 client, class_634 handler, class_2540 buf,
            PacketSender responseSender) {

        if (client.field_1687 == null) {
            return;
        }

        client.execute(() -> TalentTree.CLIENT_PREV_LEVEL = -1);
    }

    /**
     * The buffer stays empty because receive reads nothing from it.
     */
    public static class_2540 getBuf() {
        return PacketByteBufs.create();
    }
}
