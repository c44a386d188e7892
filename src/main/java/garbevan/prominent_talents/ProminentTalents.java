/*
 * The mod's entrypoint on both sides. The main one loads the config, registers the item and the sound, and on each
 * join migrates the player, then sends the reset packet and a level sync. The client one registers the receivers.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.config.ProminentTalentsConfig;
import garbevan.prominent_talents.networking.PacketRegistry;
import garbevan.prominent_talents.networking.ResetPreviousLevelS2C;
import garbevan.prominent_talents.networking.SyncLocalLevelS2C;
import garbevan.prominent_talents.registry.ItemRegistry;
import garbevan.prominent_talents.registry.SoundRegistry;
import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProminentTalents implements ModInitializer, ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("prominent_talents");
    public static ProminentTalentsConfig CONFIG;

    @Override
    public void onInitialize() {
        CONFIG = ProminentTalentsConfig.load();
        ItemRegistry.registerItems();
        SoundRegistry.registerSounds();
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            TalentTree.handleMigration(handler.field_14140);
            ServerPlayNetworking.send(handler.field_14140, PacketRegistry.RESET_PREV_LEVEL, ResetPreviousLevelS2C.getBuf());
            SyncLocalLevelS2C.send(handler.field_14140);
        });
    }

    @Override
    public void onInitializeClient() {
        PacketRegistry.register();
    }
}
