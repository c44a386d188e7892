/*
 * Stand-in for Fabric API's ServerPlayNetworking: hands a packet to the client's receiver on the client's network
 * thread, as an integrated server's connection does, and returns once it was received.
 */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        Thread network = new Thread(() -> ClientPlayNetworking.RECEIVERS.get(channel).receive(client, null, buf, null),
                "Netty Client IO");
        network.start();
        try {
            network.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
