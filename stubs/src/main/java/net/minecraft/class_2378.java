/* Stand-in for Minecraft's Registry: entries by identifier. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    /**
     * Registries here never freeze; Minecraft's reject entries added after freezing.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.entries.put(id, entry);
        return entry;
    }

    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }
}
