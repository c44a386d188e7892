/* Stand-in for Minecraft's World: a dimension (its type and key) with one biome everywhere. */
package net.minecraft;

public class class_1937 {
    private final class_2874 dimensionType = new class_2874();
    private final class_5321 key;
    private final class_6880 biome;

    public class_1937(class_5321 key, class_6880 biome) {
        this.key = key;
        this.biome = biome;
    }

    public class_2874 method_8597() {
        return dimensionType;
    }

    public class_5321 method_44013() {
        return key;
    }

    public class_6880 method_23753(class_2338 pos) {
        return biome;
    }
}
