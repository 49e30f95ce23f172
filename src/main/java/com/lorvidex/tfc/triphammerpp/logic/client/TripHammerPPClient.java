/*
 * Draws a metal pickaxe head on its holder rod inside a trip hammer block, and tilts it as the
 * hammer turns. renderPickaxe rotates to the block's facing and takes a tilt from getPivotAngle,
 * whose windows sit at 180°, or at every 90° when a cross-bladed axle is directly above.
 * renderPickaxeAndHolder then draws the holder, and under a further fixed transform the shaft,
 * eye, point, adze and nose. All geometry is given in pixels around the shaft–eye interface point
 * and scaled by PX into block units. Every pushPose has a matching popPose, so the caller's pose
 * stack comes back unchanged.
 */
package com.lorvidex.tfc.triphammerpp.logic.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lorvidex.tfc.triphammerpp.rendering.PickaxeAdzeDimensions;
import com.lorvidex.tfc.triphammerpp.rendering.PickaxeDimensions;
import com.lorvidex.tfc.triphammerpp.rendering.PickaxeEyeDimensions;
import com.lorvidex.tfc.triphammerpp.rendering.PickaxeHolderDimensions;
import com.lorvidex.tfc.triphammerpp.rendering.PickaxePointyEndDimensions;
import com.lorvidex.tfc.triphammerpp.rendering.PickaxeShaftDimensions;
import com.z1z1y2.tfcfasttriphammer.rotation.CrossBladedAxleBlockEntity;

import java.util.Map;

import net.dries007.tfc.client.RenderHelpers;
import net.dries007.tfc.client.render.blockentity.TripHammerBlockEntityRenderer;
import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Helpers;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TripHammerPPClient {
    /**
     * Converts pixel measurements to block units: 16 px make one block, so 8 px becomes 0.5.
     */
    public static final float PX = 1f / 16;
    /**
     * Point where the shaft meets the eye, in pixels.
     */
    public static final float PICKAXE_SHAFT_EYE_INTERFACE_X = 8;
    public static final float PICKAXE_SHAFT_EYE_INTERFACE_Y = 14;
    /**
     * With X and Y, this places every head part: the eye and nose extend toward -Z from it and the
     * shaft toward +Z. At -12 px it equals the -0.75 block translation used for the point and the
     * adze.
     */
    public static final float PICKAXE_SHAFT_EYE_INTERFACE_Z = -12;
    /**
     * renderPickaxeHolder cuts the holder's length into 16 px rod segments, and the thickness sets
     * the rod's square cross-section.
     */
    public static final PickaxeHolderDimensions PICKAXE_HOLDER = new PickaxeHolderDimensions(3, 30);
    public static final PickaxeDimensions PICKAXE_HEAD = new PickaxeDimensions(
            4,
            new PickaxeShaftDimensions(2, 29, 1),
            new PickaxeEyeDimensions(1, 2),
            new PickaxePointyEndDimensions(8, 2, 1),
            new PickaxeAdzeDimensions(7, 2, 4, 0.5f)
    );
    /**
     * Each metal that has a pickaxe item maps that item to the metal's smooth block texture, so
     * the head is drawn in the pickaxe's own metal. Any other item gets no entry.
     */
    public static final Map<Item, ResourceLocation> PICKAXE_TEXTURES = RenderHelpers.mapOf(map -> TFCItems.METAL_ITEMS
            .entrySet()
            .stream()
            .filter(e -> e.getValue().containsKey(Metal.ItemType.PICKAXE))
            .forEach(e -> {
                map.accept(e.getValue().get(Metal.ItemType.PICKAXE), Helpers.identifier("block/metal/smooth/" + e.getKey().getSerializedName()));
            })
    );

    public static void tfctriphammerpp$renderPickaxe(
            TripHammerBlockEntity hammer,
            float partialTick,
            PoseStack stack,
            MultiBufferSource buffers,
            int packedLight,
            int packedOverlay,
            ItemStack item
    ) {
        BlockState state = hammer.getBlockState();
        Level level = hammer.getLevel();
        Rotation rotation = hammer.getRotation();
        // Without a level or a trip hammer block, the FACING property read below is unavailable,
        // so nothing is drawn.
        if (level == null || !(state.getBlock() instanceof TripHammerBlock)) return;
        ResourceLocation pickaxeTexture = PICKAXE_TEXTURES.get(item.getItem());
        // An item that is not one of the mapped pickaxes draws nothing at all, not even the
        // holder.
        if (pickaxeTexture == null) return;
        VertexConsumer buffer = buffers.getBuffer(RenderType.cutout());

        stack.pushPose();
        stack.translate(0.5f, 0.5f, 0.5f);
        // Turns about the block centre so the model follows FACING; 2D data values 0 to 3 give
        // 180°, 90°, 0° and -90°.
        stack.mulPose(Axis.YP.rotationDegrees(180 - 90 * state.getValue(TripHammerBlock.FACING).get2DDataValue()));
        stack.translate(-0.5f, -0.5f, -0.5f);

        // With no rotation the angle stays 0, and the tilt check below also needs a rotation, so
        // the head is drawn untilted.
        float angle = rotation == null ? 0 : hammer.getRealRotationDegrees(rotation, partialTick);
        // A shaft turning opposite to its positive speed counts as negative, which mirrors the
        // tilt windows in computePivotAngle.
        boolean isNegative = rotation != null && rotation.speed() != rotation.positiveSpeed();
        // The tilt rises over 50° before the 180° target and falls over 3° after it; both are
        // mirrored when the shaft turns the other way.
        float pivotAngle = getPivotAngle(hammer, isNegative, angle, 50f, 180f, 3f);
        float pivotX = 0.5f;
        float pivotY = 14f / 16, pivotZ = 3f / 16f;
        // The tilt is applied only when the shaft's positive direction is the clockwise neighbour
        // of FACING; otherwise the head stays level whatever the angle.
        if (pivotAngle != 0 && rotation != null && rotation.positiveDirection() == state.getValue(TripHammerBlock.FACING).getClockWise()) {
            // Translating, rotating and translating back makes the tilt pivot about (0.5, 14/16,
            // 3/16) in block units rather than about the block origin.
            stack.translate(pivotX, pivotY, pivotZ);
            stack.mulPose(Axis.XN.rotationDegrees(-pivotAngle));
            stack.translate(-pivotX, -pivotY, -pivotZ);
        }

        renderPickaxeAndHolder(stack, buffer, packedLight, packedOverlay, pickaxeTexture, PICKAXE_HOLDER, PICKAXE_HEAD);
        stack.popPose();
    }

    /**
     * Only the block entity directly above is checked; with no level or position the result is
     * false, so a single target window is used.
     */
    private static boolean isCrossBladedAxle(TripHammerBlockEntity hammer) {
        Level level = hammer.getLevel();
        BlockPos pos = hammer.getBlockPos();
        if (level != null && pos != null) {
            BlockEntity above = level.getBlockEntity(pos.above());
            return above instanceof CrossBladedAxleBlockEntity;
        }
        return false;
    }

    /**
     * Works on raw angles with no wrapping. Example, positive, apex 180, start offset 50, end
     * offset 3: angle 155 lies in 130..180 and gives 22.5, and angle 181.5 lies in 180..183 and
     * gives 45 - 22.5 = 22.5.
     */
    public static float originalGetPivotAngle(boolean isNegative, float angle, float startAngleOffset, float apexAngle, float endAngleOffset) {
        if (isNegative) {
            float pivotStart = apexAngle + startAngleOffset, pivotEnd = apexAngle - endAngleOffset;
            if (angle > apexAngle && angle < pivotStart)
                return 45 - Mth.map(angle, apexAngle, pivotStart, 0, 45);
            if (angle > pivotEnd && angle < apexAngle)
                return Mth.map(angle, pivotEnd, apexAngle, 0, 45);
        } else {
            float pivotStart = apexAngle - startAngleOffset, pivotEnd = apexAngle + endAngleOffset;
            if (angle > pivotStart && angle < apexAngle)
                return Mth.map(angle, pivotStart, apexAngle, 0, 45);
            if (angle > apexAngle && angle < pivotEnd)
                return 45 - Mth.map(angle, apexAngle, pivotEnd, 0, 45);
        }
        return 0;
    }

    /**
     * Returns the first non-zero tilt among the targets. Each window spans at most 50° on one side
     * and 3° on the other, so with 90° spacing no two windows overlap and at most one matches.
     */
    public static float getPivotAngle(TripHammerBlockEntity hammer, boolean isNegative, float angle, float windowSize, float target, float narrowOffset) {
        // A cross-bladed axle above lifts the hammer at every quarter turn
        float[] targets = isCrossBladedAxle(hammer) ? new float[]{0, 90, 180, 270} : new float[]{180};
        for (float t : targets) {
            float result = computePivotAngle(isNegative, angle, windowSize, t, narrowOffset);
            if (result != 0) return result;
        }
        return 0;
    }

    private static float computePivotAngle(boolean isNegative, float angle, float windowSize, float target, float narrowOffset) {
        // wrapDegrees brings the difference into -180..180, so angle 350 against target 0 becomes
        // -10, and the windows work across the 0°/360° seam.
        float relativeAngle = Mth.wrapDegrees(angle - target);
        if (isNegative) {
            // Running backwards, the wide window lies after the target: relative 25 with window 50
            // gives 45 - 22.5 = 22.5, and the tilt nears 45 just past the target.
            if (relativeAngle > 0 && relativeAngle < windowSize)
                return 45 - Mth.map(relativeAngle, 0, windowSize, 0, 45);
            // This is the short fall before the target: relative -1.5 with offset 3 gives 22.5. A
            // relative angle of exactly 0 matches no branch and yields 0.
            if (relativeAngle < 0 && relativeAngle > -narrowOffset)
                return Mth.map(relativeAngle, -narrowOffset, 0, 0, 45);
        } else {
            // Forward, the tilt rises toward 45 as the target nears: angle 155 against 180 is
            // relative -25, which maps to 22.5 with window 50.
            if (relativeAngle < 0 && relativeAngle > -windowSize)
                return Mth.map(relativeAngle, -windowSize, 0, 0, 45);
            // After the target the tilt drops back to 0 within narrowOffset degrees: relative 1.5
            // with offset 3 gives 22.5.
            if (relativeAngle > 0 && relativeAngle < narrowOffset)
                return 45 - Mth.map(relativeAngle, 0, narrowOffset, 0, 45);
        }
        return 0;
    }

    public static void renderPickaxeAndHolder(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            ResourceLocation texture,
            PickaxeHolderDimensions pickaxeHolder,
            PickaxeDimensions dimensions
    ) {
        // The holder gets only the facing and tilt rotations; the head parts below also get the
        // fixed offset and angle.
        renderPickaxeHolder(stack, buffer, packedLight, packedOverlay, pickaxeHolder);

        stack.pushPose();

        stack.translate(
                0,
                1.375f,
                -2.125f
        );
        // 60 - 120 evaluates to -60°. The translate after it moves along the already rotated Z
        // axis, so reordering these three steps would move the head.
        stack.mulPose(Axis.XN.rotationDegrees(60 - 120));
        stack.translate(0, 0, 15f / 32);

        // The parts share nothing but the pose, and the point and adze restore it themselves, so
        // the call order changes only draw order, not placement.
        renderPickaxeShaft(stack, buffer, packedLight, packedOverlay, dimensions);
        renderPickaxeEye(stack, buffer, packedLight, packedOverlay, texture, dimensions);
        renderPickaxePointyEnd(stack, buffer, packedLight, packedOverlay, texture, dimensions);
        renderPickaxeAdze(stack, buffer, packedLight, packedOverlay, texture, dimensions);
        renderPickaxeShaftNose(stack, buffer, packedLight, packedOverlay, dimensions);

        stack.popPose();
    }

    public static void renderPickaxeHolder(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            PickaxeHolderDimensions holder
    ) {
        // The rod runs toward -Z from z = 10, with one loop per 16 px of length. For length 30,
        // the first segment is 14 px, spanning z -4 to 10.
        int remainingLength = holder.length();
        // (n - 1) % 16 + 1 puts the odd remainder first and keeps it in 1..16, so a length of 32
        // gives 16 rather than 0. A length of 0 or less draws nothing, because the loop never
        // runs.
        int cuboidLength = (remainingLength - 1) % 16 + 1;
        float minX = PICKAXE_SHAFT_EYE_INTERFACE_X - holder.thickness() / 2f;
        float maxX = PICKAXE_SHAFT_EYE_INTERFACE_X + holder.thickness() / 2f;
        float minY = PICKAXE_SHAFT_EYE_INTERFACE_Y - holder.thickness() / 2f;
        float maxY = PICKAXE_SHAFT_EYE_INTERFACE_Y + holder.thickness() / 2f;
        // Every cross-section is centred on the interface X and Y, and the rod's first segment
        // ends at z = 10 px.
        float maxZ = 10;
        float minZ = maxZ - cuboidLength;

        while (remainingLength > 0) {
            RenderHelpers.renderTexturedCuboid(
                    stack,
                    buffer,
                    RenderHelpers.blockTexture(TripHammerBlockEntityRenderer.ROD_TEXTURE),
                    packedLight,
                    packedOverlay,
                    minX * PX,
                    minY * PX,
                    minZ * PX,
                    maxX * PX,
                    maxY * PX,
                    maxZ * PX,
                    true
            );

            // Each later segment is a full 16 px further toward -Z. For length 30 the second
            // segment spans -20 to -4, and the remaining length goes 30, 14, -2, which ends the
            // loop.
            maxZ = minZ;
            minZ -= 16;
            remainingLength -= 16;
        }
    }

    public static void renderPickaxeShaft(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            PickaxeDimensions dimensions
    ) {
        PickaxeShaftDimensions shaft = dimensions.shaft();
        int remainingLength = shaft.length();
        // Uses the same remainder-first split as the holder, but runs toward +Z from the
        // interface. For example, a 29 px length gives 13 px from -12 to 1, then 16 px from 1 to
        // 17.
        int cuboidLength = (remainingLength - 1) % 16 + 1;
        float minX = PICKAXE_SHAFT_EYE_INTERFACE_X - shaft.width() / 2f;
        float maxX = PICKAXE_SHAFT_EYE_INTERFACE_X + shaft.width() / 2f;
        float minY = PICKAXE_SHAFT_EYE_INTERFACE_Y - shaft.width() / 2f;
        float maxY = PICKAXE_SHAFT_EYE_INTERFACE_Y + shaft.width() / 2f;
        float minZ = PICKAXE_SHAFT_EYE_INTERFACE_Z;
        float maxZ = minZ + cuboidLength;

        while (remainingLength > 0) {
            RenderHelpers.renderTexturedCuboid(
                    stack,
                    buffer,
                    RenderHelpers.blockTexture(TripHammerBlockEntityRenderer.ROD_TEXTURE),
                    packedLight,
                    packedOverlay,
                    minX * PX,
                    minY * PX,
                    minZ * PX,
                    maxX * PX,
                    maxY * PX,
                    maxZ * PX,
                    true
            );

            // Segments continue end to end toward +Z.
            minZ = maxZ;
            maxZ += 16;
            remainingLength -= 16;
        }
    }

    public static void renderPickaxeShaftNose(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            PickaxeDimensions dimensions
    ) {
        float minX = PICKAXE_SHAFT_EYE_INTERFACE_X - dimensions.shaft().width() / 2f;
        float minY = PICKAXE_SHAFT_EYE_INTERFACE_Y - dimensions.shaft().width() / 2f;
        // The nose sits past the eye, on the side away from the shaft: it ends where the eye
        // begins and extends lengthAfterTheEye further toward -Z, with the shaft's cross-section
        // and rod texture.
        float minZ = PICKAXE_SHAFT_EYE_INTERFACE_Z - dimensions.eye().length() - dimensions.shaft().lengthAfterTheEye();
        float maxX = PICKAXE_SHAFT_EYE_INTERFACE_X + dimensions.shaft().width() / 2f;
        float maxY = PICKAXE_SHAFT_EYE_INTERFACE_Y + dimensions.shaft().width() / 2f;
        float maxZ = PICKAXE_SHAFT_EYE_INTERFACE_Z - dimensions.eye().length();

        RenderHelpers.renderTexturedCuboid(
                stack,
                buffer,
                RenderHelpers.blockTexture(TripHammerBlockEntityRenderer.ROD_TEXTURE),
                packedLight,
                packedOverlay,
                minX * PX,
                minY * PX,
                minZ * PX,
                maxX * PX,
                maxY * PX,
                maxZ * PX,
                true
        );
    }

    public static void renderPickaxeEye(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            ResourceLocation texture,
            PickaxeDimensions dimensions
    ) {
        PickaxeShaftDimensions shaft = dimensions.shaft();
        PickaxeEyeDimensions eye = dimensions.eye();
        // The eye wraps the shaft on both sides, so a 2 px shaft with 1 px around gives a 4 px
        // square. It fills z from the interface minus the eye length up to the interface, so it
        // meets the shaft end to end.
        float eyeWidth = shaft.width() + 2 * eye.thicknessAroundTheShaft();
        float maxX = PICKAXE_SHAFT_EYE_INTERFACE_X + eyeWidth / 2f;
        float maxY = PICKAXE_SHAFT_EYE_INTERFACE_Y + eyeWidth / 2f;
        float maxZ = PICKAXE_SHAFT_EYE_INTERFACE_Z;
        float minX = PICKAXE_SHAFT_EYE_INTERFACE_X - eyeWidth / 2f;
        float minY = PICKAXE_SHAFT_EYE_INTERFACE_Y - eyeWidth / 2f;
        float minZ = PICKAXE_SHAFT_EYE_INTERFACE_Z - eye.length();

        RenderHelpers.renderTexturedCuboid(
                stack,
                buffer,
                RenderHelpers.blockTexture(texture),
                packedLight,
                packedOverlay,
                minX * PX,
                minY * PX,
                minZ * PX,
                maxX * PX,
                maxY * PX,
                maxZ * PX,
                true
        );
    }

    public static void renderPickaxePointyEnd(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            ResourceLocation texture,
            PickaxeDimensions dimensions
    ) {
        PickaxePointyEndDimensions point = dimensions.pointyEnd();
        // Computes the eye's half width the same way renderPickaxeEye does; the two must stay in
        // step for the point to sit flush on the eye.
        float eyeHalfThickness = (dimensions.shaft().width() + 2 * dimensions.eye().thicknessAroundTheShaft()) / 2;
        float eyeBottomY = PICKAXE_SHAFT_EYE_INTERFACE_Y - eyeHalfThickness;

        stack.pushPose();

        // 0.5 block is the 8 px interface X and -0.75 block is the -12 px interface Z, so the
        // local origin lies on the shaft's centre line, at the eye's bottom face and its
        // shaft-side end.
        stack.translate(0.5f, eyeBottomY * PX, -0.75f);

        // One set of bounds is the narrow tip and the other matches the eye's width and length, so
        // the point tapers away from the eye. Its range from -length to 0 places it below the
        // eye's bottom face.
        RenderHelpers.renderTexturedTrapezoidalCuboid(
                stack,
                buffer,
                RenderHelpers.blockTexture(texture),
                packedLight,
                packedOverlay,
                -point.tipWidth() / 2f * PX, point.tipWidth() / 2f * PX, (point.backwardSlopePixels() - point.tipWidth()) * PX, point.backwardSlopePixels() * PX,
                -eyeHalfThickness * PX, eyeHalfThickness * PX, -dimensions.eye().length() * PX, 0,
                -point.length() * PX, 0, 2 * eyeHalfThickness, point.length(), dimensions.eye().length(),
                false
        );

        stack.popPose();
    }

    public static void renderPickaxeAdze(
            PoseStack stack,
            VertexConsumer buffer,
            int packedLight,
            int packedOverlay,
            ResourceLocation texture,
            PickaxeDimensions dimensions
    ) {
        PickaxeAdzeDimensions adze = dimensions.adze();
        float eyeHalfThickness = (dimensions.shaft().width() + 2 * dimensions.eye().thicknessAroundTheShaft()) / 2;
        float eyeTopY = PICKAXE_SHAFT_EYE_INTERFACE_Y + eyeHalfThickness;

        stack.pushPose();

        // Uses the same x and z origin as the point but the eye's top face, so the adze lines up
        // directly above the point.
        stack.translate(0.5f, eyeTopY * PX, -0.75f);

        // Mirrors the point: the eye-sized bounds come first and the blade bounds second, and the
        // range from 0 to the adze length puts the blade above the eye.
        RenderHelpers.renderTexturedTrapezoidalCuboid(
                stack,
                buffer,
                RenderHelpers.blockTexture(texture),
                packedLight,
                packedOverlay,
                -eyeHalfThickness * PX, eyeHalfThickness * PX, -dimensions.eye().length() * PX, 0,
                -adze.bladeWidth() / 2f * PX, adze.bladeWidth() / 2f * PX, (adze.backwardSlopePixels() - adze.bladeThickness()) * PX, adze.backwardSlopePixels() * PX,
                0, adze.length() * PX, 2 * eyeHalfThickness, adze.length(), dimensions.eye().length(),
                false
        );

        stack.popPose();
    }
}
