/*
 * Takes over trip hammer rendering when the hammer holds a pickaxe. An injection at the head of
 * render checks the hammer's slot 0, draws a pickaxe through TripHammerPPClient and then cancels
 * the rest of the original render. Any other item falls through to the default renderer unchanged.
 */
package com.lorvidex.tfc.triphammerpp.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorvidex.tfc.triphammerpp.logic.client.TripHammerPPClient;
import com.lorvidex.tfc.triphammerpp.logic.server.TripHammerPP;

import net.dries007.tfc.client.render.blockentity.TripHammerBlockEntityRenderer;
import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TripHammerBlockEntityRenderer.class)
public class TripHammerBlockEntityRendererMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void tfctriphammerpp$renderPickaxe(TripHammerBlockEntity hammer, float partialTick, PoseStack stack, MultiBufferSource buffers, int packedLight, int packedOverlay, CallbackInfo ci) {
        ItemStack item = hammer.getInventory().getStackInSlot(0);
        // This is the same pickaxe test the server's triggerWork uses to choose rock handling, so
        // the drawn tool agrees with the tool the server mines with.
        if (!TripHammerPP.isItemAPickaxe(item)) {
            return;
        }

        // A pickaxe replaces the default hammer rendering entirely
        TripHammerPPClient.tfctriphammerpp$renderPickaxe(hammer, partialTick, stack, buffers, packedLight, packedOverlay, item);
        // Without cancelling, the default hammer model would also be drawn after the pickaxe.
        ci.cancel();
    }

}
