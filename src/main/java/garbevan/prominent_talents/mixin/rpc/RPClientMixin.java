/*
 * Intercepts RPClient.setState before its body runs and replaces the incoming presence with one
 * built by PromRPCState from the original state text and large image. The replacement is pushed
 * onto the client's stateUpdateQueue, and the original call is cancelled. When
 * class_310.method_1551().field_1724 or field_1687 is null, the handler returns without
 * cancelling, so the original setState runs unchanged.
 */
package garbevan.prominent_talents.mixin.rpc;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.discord.RPClient;

import garbevan.prominent_talents.ProminentTalents;
import garbevan.prominent_talents.util.rpc.PromRPCState;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RPClient.class)
public class RPClientMixin {

    @SuppressWarnings("resource")
    @Inject(method = "setState", at = @At("HEAD"), cancellable = true, remap = false)
    private void prominent_talents$setState(RichPresence context, CallbackInfo ci) {
        // Casting through Object lets the handler reach the target's stateUpdateQueue field;
        // inside a mixin, this is the RPClient instance being called.
        RPClient ths = (RPClient) (Object) this;

        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            return;
        }

        // context.toJson() is read three times; the same "state" string fills both of
        // PromRPCState's first two arguments, and the image comes from the "large_image" key of
        // the "assets" object.
        RichPresence newContext = new PromRPCState(context.toJson().getString("state"),
                context.toJson().getString("state"), context.toJson().getJSONObject("assets").getString("large_image"))
                .createPresence();

        // Collection.add throws IllegalStateException when a bounded queue is full; that failure
        // is only logged, and the call is still cancelled below, so that presence update is
        // dropped.
        try {
            ths.stateUpdateQueue.add(newContext);
        } catch (IllegalStateException e) {
            ProminentTalents.LOGGER.warn(
                    "Attempted to add context to update queue, operation failed due to a full list, something is likely wrong here or the discord client isn't present");
        }

        // Cancelling at HEAD skips the original setState body, so only the rebuilt presence is
        // queued.
        ci.cancel();
    }
}
