/*
 * Binds the two client-bound channel identifiers to their receive handlers. register must run on
 * the client before packets on either channel arrive, or those packets have no handler.
 */
package garbevan.prominent_talents.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

public class PacketRegistry {
    public static final class_2960 SYNC_LOCAL_LEVEL = new class_2960("prominent_talents", "sync_local_level");
    public static final class_2960 RESET_PREV_LEVEL = new class_2960("prominent_talents", "reset_prev_level");

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(SYNC_LOCAL_LEVEL, SyncLocalLevelS2C::receive);
        ClientPlayNetworking.registerGlobalReceiver(RESET_PREV_LEVEL, ResetPreviousLevelS2C::receive);
    }
}
