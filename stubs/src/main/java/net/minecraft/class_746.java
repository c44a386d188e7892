/* Stand-in for Minecraft's ClientPlayerEntity: the client's own player; prints its chat lines and sounds. */
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world) {
        super(world);
    }

    public void tick() {
    }

    public void method_43496(class_2561 message) {
        System.out.println("[chat] " + message);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound + " volume " + volume + " pitch " + pitch);
    }
}
