/*
 * Builds a Discord Rich Presence payload from the player's level and item level and, when a world
 * is available, from the current biome and dimension. The constructor fixes the level line and a
 * fallback message and image. createPresence replaces these with values derived from the dimension
 * whenever a world is present. Once a lookup succeeds, isDimensionLoaded stays true, so later
 * calls without a world reuse the last location text instead of the message.
 */
package garbevan.prominent_talents.util.rpc;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.SDRP;

import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_1074;
import net.minecraft.class_310;

public class PromRPCState {
    public String message;
    public String levelDetails;

    public String imageName;
    public String imageKey;

    public String dimIn;
    public boolean isDimensionLoaded = false;

    public PromRPCState(String message, String name, String key) {
        this.message = message;

        this.imageName = name;
        this.imageKey = key;

        // Computed once here, so level changes show only when a new state is constructed.
        this.levelDetails = String.format("Level %d | %d Item Level", TalentTree.getClientLevel(), ItemLevel.CLIENTSIDE_LEVEL);

    }

    public RichPresence createPresence() {
        var world = class_310.method_1551().field_1724.method_37908();
        if (world != null) {
            var dimKey = world.method_44013().method_29177().method_12832();
            // The small-image key becomes the dimension path, for example the_nether.
            this.imageKey = dimKey;
            this.imageName = class_1074.method_4662("sdrp." + dimKey);

            var biome = world.method_23753(class_310.method_1551().field_1724.method_24515()).method_40230().get().method_29177();

            // Joins both parts of the dimension identifier after the "dimension." prefix to form
            // the lookup key.
            var dimTranslationKey = "dimension." + world.method_44013().method_29177().method_12836() + "."
                    + world.method_44013().method_29177().method_12832();
            var possibleDimName = class_1074.method_4662(dimTranslationKey);

            var biomeTranslationKey = "biome." + biome.method_12836() + "." + biome.method_12832();
            var possibleBiomeName = class_1074.method_4662(biomeTranslationKey);

            // Fall back to a prettified path when no translation exists
            if (possibleDimName.equals(dimTranslationKey)) {
                possibleDimName = convertPathToName(dimKey);
            }

            if (possibleBiomeName.equals(biomeTranslationKey)) {
                possibleBiomeName = convertPathToName(biome.method_12832());
            }

            this.dimIn = String.format("\ud83d\udccd %s, %s", possibleBiomeName, possibleDimName);
            this.isDimensionLoaded = true;

        }


        var details = class_1074.method_4662(this.message);
        // Location text always wins over the message once any world has been seen.
        if (this.isDimensionLoaded) {
            details = this.dimIn;
        } 

        return new RichPresence.Builder()
        .setState(this.levelDetails)
        .setStartTimestamp(SDRP.START_TIME)
        .setLargeImage("logo", class_1074.method_4662("sdrp.logo"))
        .setSmallImage(this.imageKey, class_1074.method_4662(this.imageName))
        .setDetails(details)
        
        .build();
    }

    /**
     * Capitalises each underscore-separated word and joins them with spaces, so "basalt_deltas"
     * becomes "Basalt Deltas". Empty pieces from doubled underscores are skipped, and an empty
     * path yields "".
     */
    public static String convertPathToName(String path) {
        String[] words = path.split("_");
        StringBuilder readableName = new StringBuilder();

        for (String word : words) {
            if (word != null && !word.isEmpty()) {
                
                readableName.append(word.substring(0, 1).toUpperCase())
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }

        // Trim drops the space appended after the last word.
        return readableName.toString().trim();
    }
}
