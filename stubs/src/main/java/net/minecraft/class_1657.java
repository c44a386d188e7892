/* Stand-in for Minecraft's PlayerEntity: its world, block position and attribute values. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1657 {
    private final class_1937 world;
    private final Map<class_1320, Double> attributes = new HashMap<>();

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * A blank new position, unlike Minecraft's, which is the block the player stands in.
     */
    public class_2338 method_24515() {
        return new class_2338();
    }

    public double method_26825(class_1320 attribute) {
        return attributes.getOrDefault(attribute, attribute.defaultValue);
    }

    public void setBaseValue(class_1320 attribute, double value) {
        attributes.put(attribute, value);
    }
}
