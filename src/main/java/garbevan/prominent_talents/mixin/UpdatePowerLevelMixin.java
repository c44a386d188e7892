/*
 * On each class_746 tick, advances a 200-tick cycle. On tick 38 it recomputes
 * ItemLevel.CLIENTSIDE_LEVEL, and on tick 200 it resets the cycle and pushes a new Discord rich
 * presence state through SDRP.
 */
package garbevan.prominent_talents.mixin;

import com.sunekaer.sdrp.SDRP;
import com.sunekaer.sdrp.discord.State;

import garbevan.prominent_talents.util.ItemLevel;
import garbevan.prominent_talents.util.rpc.PromRPCState;

import net.minecraft.class_1074;
import net.minecraft.class_1937;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class UpdatePowerLevelMixin {

    int counter = 0;

    @Inject(method = "tick", at = @At("TAIL"), cancellable = true)
    public void prominent_talents$updatePowerLevel(CallbackInfo ci) {
        counter++;
        if (counter == 38)
            ItemLevel.CLIENTSIDE_LEVEL = ItemLevel.calculateClientLevel();
        if (counter == 200) {
            counter = 0;
            class_1937 world = ((class_746)(Object)this).method_37908();
            // A preset keyed by the string form of the dimension wins. Otherwise a PromRPCState is
            // built from the world key's path; for example, path overworld uses the translations
            // sdrp.overworld and sdrp.overworld.in.
            State dim = State.PRESETS.get(world.method_8597().toString());
            if (dim != null) {
                SDRP.RP_CLIENT.setState(dim.createPresence());
            }
            else {
                String key = world.method_44013().method_29177().method_12832();
                String name = class_1074.method_4662("sdrp." + key);
                String in = class_1074.method_4662("sdrp." + key + ".in");

                SDRP.RP_CLIENT.setState(new PromRPCState(in, name, key).createPresence());
            }
        }
    }
}
