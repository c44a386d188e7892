/* Stand-in for Minecraft's NbtCompound: named values. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * Stored as a Boolean; Minecraft's compound keeps a byte.
     */
    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
