/* Stand-in for SDRP's State: a preset presence by dimension (none are preset here). */
package com.sunekaer.sdrp.discord;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.SDRP;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1074;

public record State(String message, String imageKey) {
    public static final Map<String, State> PRESETS = new HashMap<>();

    public RichPresence createPresence() {
        return new RichPresence.Builder().setDetails(class_1074.method_4662(message)).setStartTimestamp(SDRP.START_TIME)
                .setLargeImage(imageKey, class_1074.method_4662(message)).build();
    }
}
