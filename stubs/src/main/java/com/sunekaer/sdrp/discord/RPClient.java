/* Stand-in for SDRP's RPClient: the bounded queue of presences for Discord, to which this stand-in never connects. */
package com.sunekaer.sdrp.discord;

import com.jagrosh.discordipc.entities.RichPresence;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class RPClient {
    public final BlockingQueue<RichPresence> stateUpdateQueue = new ArrayBlockingQueue<>(10);

    public void setState(RichPresence presence) {
        stateUpdateQueue.offer(presence);
    }
}
