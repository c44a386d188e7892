/*
 * The mod's settings, read with Gson from prominent_talents.json in the config directory; the file is written with
 * the defaults when it is absent.
 */
package garbevan.prominent_talents.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ProminentTalentsConfig {
    public boolean enable_powerlevel_display = true;
    public String powerlevel_formula = "ATTACK_DAMAGE*2+ARMOR+ARMOR_TOUGHNESS*2+ATTACK_SPEED";
    /**
     * Applied to the formula's result before any rounding.
     */
    public int powerlevel_max = 999;
    public boolean enable_powerlevel_multiple_rounding = false;
    /**
     * Used only when the flag above is true; rounding comes after the cap, so with max 500 and a
     * multiple of 300 the level shown is 600, and a multiple of 0 gives 0.
     */
    public int powerlevel_multiple_rounding = 5;
    /**
     * Inclusive upper bounds of tiers 1 to 4: 100 is tier 1, 101 is tier 2, and anything above
     * RANGE_TIER_4 is tier 5.
     */
    public int RANGE_TIER_1 = 100;
    public int RANGE_TIER_2 = 200;
    public int RANGE_TIER_3 = 300;
    public int RANGE_TIER_4 = 400;
    /**
     * RGB colours of the badge text, one per tier.
     */
    public int COLOR_TIER_1 = 0xFFFFFF;
    public int COLOR_TIER_2 = 0x55FF55;
    public int COLOR_TIER_3 = 0x5555FF;
    public int COLOR_TIER_4 = 0xAA00AA;
    public int COLOR_TIER_5 = 0xFFAA00;
    public int COLOR_OUTLINE = 0x000000;

    public static ProminentTalentsConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("prominent_talents.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.exists(path)) {
                // Keys absent from the file keep these field defaults, because Gson uses the
                // no-argument constructor; an empty file makes load return null. An existing file
                // is never rewritten, so settings added later do not appear in it.
                return gson.fromJson(Files.readString(path), ProminentTalentsConfig.class);
            }
            ProminentTalentsConfig config = new ProminentTalentsConfig();
            Files.writeString(path, gson.toJson(config));
            return config;
        } catch (IOException e) {
            // A read or write failure aborts start-up instead of falling back to defaults.
            throw new UncheckedIOException(e);
        }
    }
}
