/* Stand-in for Minecraft's I18n: a translation map, else the key itself. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1074 {
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static String method_4662(String key, Object... args) {
        return String.format(TRANSLATIONS.getOrDefault(key, key), args);
    }
}
