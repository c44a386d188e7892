/* Stand-in for CustomEntityData's CustomDataHelper: persistent data kept per entity. */
package com.faux.customentitydata.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

public class CustomDataHelper {
    private static final Map<class_1657, class_2487> DATA = new HashMap<>();

    public static class_2487 getPersistentData(class_1657 entity) {
        return DATA.getOrDefault(entity, new class_2487());
    }

    public static void setPersistentData(class_1657 entity, class_2487 data) {
        DATA.put(entity, data);
    }
}
