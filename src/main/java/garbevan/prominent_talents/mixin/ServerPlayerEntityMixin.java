/*
 * Every 101 server ticks of a class_3222, runs TalentTree.tick for it and then sends it
 * SyncLocalLevelS2C.
 */
package garbevan.prominent_talents.mixin;

import garbevan.prominent_talents.networking.SyncLocalLevelS2C;
import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {
    int counter = 0;
    @Inject(method = "tick", at = @At("TAIL"), cancellable = true)
    public void prominent_talents$tickTalentTree(CallbackInfo ci) {
        // The post-increment compares the old value, so the body runs when counter was 100, on the
        // 101st tick, and then restarts from 0.
        if (counter++ == 100) {
            TalentTree.tick((class_3222)(Object)this);
            SyncLocalLevelS2C.send((class_3222)(Object)this);
            counter = 0;
        }
    }
}
