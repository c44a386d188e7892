/* Stand-in for Minecraft's InGameHud: prints the titles it is asked to show. */
package net.minecraft;

public class class_329 {
    public void method_34001(int fadeInTicks, int stayTicks, int fadeOutTicks) {
        System.out.println("[title] times " + fadeInTicks + "/" + stayTicks + "/" + fadeOutTicks);
    }

    public void method_34004(class_2561 title) {
        System.out.println("[title] " + title);
    }

    public void method_34002(class_2561 subtitle) {
        System.out.println("[subtitle] " + subtitle);
    }
}
