/* Stand-in for SDRP's main class: the game's start time and its rich presence client. */
package com.sunekaer.sdrp;

import com.sunekaer.sdrp.discord.RPClient;

public class SDRP {
    public static final long START_TIME = System.currentTimeMillis() / 1000;
    public static final RPClient RP_CLIENT = new RPClient();
}
