/*
 * Drives the mod end to end through the stub TFC classes. place() swaps in a new trip hammer
 * entity at POS with a new bronze tool in slot 0 and resets the hammer and progress fields that
 * every later step reads. stroke() zeroes the cooldown and runs one server tick, and render()
 * flattens one frame's vertices. Within a test the level, with its blocks, drops, sounds and crack
 * stages, carries over between place() calls. JUnit builds a new instance, and so a new level, for
 * each test.
 */
package com.lorvidex.tfc.triphammerpp;

import static net.dries007.tfc.util.Metal.ItemType.HAMMER;
import static net.dries007.tfc.util.Metal.ItemType.PICKAXE;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvidex.tfc.triphammerpp.logic.client.TripHammerPPClient;
import com.lorvidex.tfc.triphammerpp.mixin.client.TripHammerBlockEntityRendererAccessor;
import com.mojang.blaze3d.vertex.PoseStack;
import com.z1z1y2.tfcfasttriphammer.rotation.CrossBladedAxleBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.client.render.blockentity.TripHammerBlockEntityRenderer;
import net.dries007.tfc.common.blockentities.AnvilBlockEntity;
import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.dries007.tfc.common.blockentities.rotation.WindmillBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.common.blocks.rock.RawRockBlock;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Helpers;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/**
 * Runs the mod as the game does, through the woven TFC tick methods and renderer. Turning east is
 * the working direction of a hammer facing north; a bronze pickaxe on rock of hardness 1 adds
 * 7.5 / 1 / 30 = 0.25 a stroke.
 */
class TripHammerPPTest {
    /**
     * The block that a north-facing hammer at POS strikes, since getTargetPosition takes the
     * neighbour in the FACING direction.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final BlockPos TARGET = POS.relative(NORTH);
    private static final Block ROCK = new RawRockBlock("granite", 1);

    private final Level level = new Level(false);
    /**
     * Set by each place(); progress is the same entity seen through the interface woven into it.
     */
    private TripHammerBlockEntity hammer;
    private TripHammerProgressAccess progress;

    /**
     * Places a hammer with a new bronze tool, turning at the given speed in radians a tick.
     */
    private ItemStack place(Direction facing, Metal.ItemType type, Direction turning, float speed) {
        hammer = new TripHammerBlockEntity(POS, new TripHammerBlock().defaultBlockState().setValue(TripHammerBlock.FACING, facing));
        progress = (TripHammerProgressAccess) hammer;
        ItemStack item = new ItemStack(TFCItems.METAL_ITEMS.get(Metal.BRONZE).get(type));
        hammer.getInventory().setStackInSlot(0, item);
        // No direction leaves the rotation null, so serverTick never strikes and the renderer
        // takes angle 0.
        hammer.setRotation(turning == null ? null : new Rotation(turning, speed));
        level.setBlockEntity(hammer);
        return item;
    }

    /**
     * One tick with the cooldown run out, so the hammer strikes.
     */
    private void stroke() {
        // serverTick only decrements a positive cooldown and strikes at 0, so zeroing it makes
        // this tick strike whatever cooldown was set before.
        hammer.setCooldownTicks(0);
        TripHammerBlockEntity.serverTick(level, POS, hammer.getBlockState(), hammer);
    }

    /**
     * The vertices of one frame at game time 5, flattened to x, y, z in turn.
     */
    private float[] render() {
        // At speed 0.5 the shaft is at toDegrees(5 × 0.5) ≈ 143.2°, past the window start 180 - 50
        // = 130, so the stub formula tilts the head 45 × 13.2 / 50 ≈ 11.9°. At speed 0.1 the shaft
        // is at 28.6°, before the window, so the head is not tilted.
        level.setGameTime(5);
        List<Float> vertices = new ArrayList<>();
        new TripHammerBlockEntityRenderer().render(hammer, 0, new PoseStack(), type -> (x, y, z) -> vertices.addAll(List.of(x, y, z)), 0, 0);
        float[] flat = new float[vertices.size()];
        for (int i = 0; i < flat.length; i++) flat[i] = vertices.get(i);
        return flat;
    }

    @Test
    void pickaxeMinesRockStrokeByStroke() {
        ItemStack pickaxe = place(NORTH, PICKAXE, EAST, 0.5f);
        level.setBlock(TARGET, ROCK.defaultBlockState());
        int breaker = progress.tfctriphammerpp$getBreakerId();
        List<Integer> stages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            stroke();
            stages.add(level.getCrackStage(breaker));
        }
        // Progress 0.25, 0.5 and 0.75 gives crack stage (int) (progress × 10) = 2, 5, 7; the
        // fourth stroke reaches 1, breaks the rock and clears the crack to -1.
        assertEquals(List.of(2, 5, 7, -1), stages);
        assertEquals(List.of(ROCK), level.drops.stream().map(state -> state.getBlock()).toList());
        assertEquals(4, pickaxe.getDamageValue());
        assertEquals(4, hammer.getSyncCount());
        // The stub's triggerWork sets ceil(2π / 0.5) = 13, as the anvil test expects; these
        // strokes must end at 11 instead.
        assertEquals(11, hammer.getCooldownTicks());
        assertTrue(breaker < 0);
        place(NORTH, PICKAXE, EAST, 0.5f);
        assertNotEquals(breaker, progress.tfctriphammerpp$getBreakerId());

        // The rock is gone, so this stroke hits an empty target with a CrossBladedAxleBlockEntity
        // above the hammer.
        level.setBlockEntity(new CrossBladedAxleBlockEntity(POS.above(), ROCK.defaultBlockState()));
        stroke();
        assertEquals(3, hammer.getCooldownTicks());
    }

    @Test
    void wornOutPickaxeEmptiesTheSlotWithTheBreakSound() {
        ItemStack pickaxe = place(NORTH, PICKAXE, EAST, 0.5f);
        // One point short of bronze's 400, so one stroke of wear makes the stub's damageItem
        // shrink the stack to empty.
        pickaxe.setDamageValue(pickaxe.getItem().maxDamage() - 1);
        level.setBlock(TARGET, ROCK.defaultBlockState());
        stroke();
        assertTrue(hammer.getInventory().getStackInSlot(0).isEmpty());
        assertEquals(List.of(SoundEvents.ITEM_BREAK), level.sounds);
    }

    @Test
    void hammerOnAnvilAndStrokesAgainstTheWorkingDirectionRunTheOriginal() {
        place(NORTH, HAMMER, EAST, 0.5f);
        AnvilBlockEntity anvil = new AnvilBlockEntity(TARGET, ROCK.defaultBlockState());
        level.setBlockEntity(anvil);
        stroke();
        assertEquals(1, anvil.getStrikes());
        assertEquals(13, hammer.getCooldownTicks());

        // West is against the working direction, so the stroke wears the pickaxe once, keeps the
        // cooldown of 13 and mines nothing.
        ItemStack pickaxe = place(NORTH, PICKAXE, WEST, 0.5f);
        level.setBlock(TARGET, ROCK.defaultBlockState());
        stroke();
        assertEquals(13, hammer.getCooldownTicks());
        assertEquals(1, pickaxe.getDamageValue());
        assertEquals(0, progress.tfctriphammerpp$getDestroyProgress());
    }

    @Test
    void otherTargets() {
        ItemStack hammerItem = place(NORTH, HAMMER, EAST, 0.5f);
        // Empty target: the cooldown is 11, but the tool takes no wear and nothing drops.
        stroke();
        assertEquals(11, hammer.getCooldownTicks());
        assertEquals(0, hammerItem.getDamageValue());
        assertTrue(level.drops.isEmpty());

        // Neither rock for a pickaxe nor an anvil for a hammer: the target is destroyed.
        level.setBlock(TARGET, ROCK.defaultBlockState());
        stroke();
        assertEquals(ROCK, level.drops.get(0).getBlock());
        assertTrue(level.isEmptyBlock(TARGET));
        assertFalse(level.isEmptyBlock(POS));
    }

    @Test
    void progressOnARockRemovedByOtherMeansIsDropped() {
        place(NORTH, PICKAXE, EAST, 0.5f);
        level.setBlock(TARGET, ROCK.defaultBlockState());
        stroke();
        assertEquals(0.25f, progress.tfctriphammerpp$getDestroyProgress());
        level.destroyBlock(TARGET, false);
        // Without zeroing the cooldown, this tick only lowers 11 to 10 and does not strike, so the
        // missing-target check alone clears the progress.
        TripHammerBlockEntity.serverTick(level, POS, hammer.getBlockState(), hammer);
        assertEquals(0, progress.tfctriphammerpp$getDestroyProgress());
        assertEquals(-1, level.getCrackStage(progress.tfctriphammerpp$getBreakerId()));
    }

    @Test
    void windmillSyncsOnceEveryHundredTicksOnTheServerOnly() {
        for (boolean clientSide : new boolean[]{false, true}) {
            Level windmillLevel = new Level(clientSide);
            WindmillBlockEntity windmill = new WindmillBlockEntity(TARGET, ROCK.defaultBlockState());
            List<Long> syncTicks = new ArrayList<>();
            for (long tick = 1000; tick < 1100; tick++) {
                windmillLevel.setGameTime(tick);
                int syncs = windmill.getSyncCount();
                // The stub's serverTick is empty, so every sync counted here comes from code woven
                // into it.
                WindmillBlockEntity.serverTick(windmillLevel, TARGET, windmill.getBlockState(), windmill);
                if (windmill.getSyncCount() > syncs) syncTicks.add(tick);
            }
            // A server level syncs on the one tick where game time + TARGET.hashCode() is a
            // multiple of 100, found as 1000 + floorMod(-hash, 100); a client level never syncs.
            assertEquals(clientSide ? List.of() : List.of(1000L + Math.floorMod(-TARGET.hashCode(), 100)), syncTicks);
        }
    }

    @Test
    void clientStartRegistersTheConfigScreen() {
        ModContainer container = new ModContainer();
        new TFCTripHammerClient(container);
        Screen parent = new Screen();
        ConfigurationScreen screen = (ConfigurationScreen) container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
        assertSame(container, screen.container);
        assertSame(parent, screen.parent);
        IEventBus modBus = BusBuilder.builder().build();
        modBus.register(TFCTripHammerClient.class);
        // No assertion follows: the test only needs the class's static handlers to run on client
        // setup without throwing.
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * At game time 5, turning at 0.5 rad a tick lies inside the lift window and 0.1 outside it.
     */
    @Test
    void pickaxeIsDrawnTurnedToFacingAndTiltedOnlyInTheWorkingDirection() {
        place(NORTH, PICKAXE, null, 0);
        float[] north = render();
        // Eight cuboids of 24 vertices each, since the RenderHelpers stub emits 6 faces × 4
        // corners, with 3 floats per vertex.
        assertEquals(8 * 24 * 3, north.length);
        // The holder reaches from z 10 px to -20 px; the shaft runs 29 px from vertex 48 to 73.
        assertEquals(-20 / 16f, north[74], 1e-5f);
        // Indices 145, 146 and 220, 221 are the y and z of vertices 48 and 73, so the length lies
        // in the y–z plane.
        assertEquals(29 / 16f, Math.hypot(north[220] - north[145], north[221] - north[146]), 1e-5);
        place(EAST, PICKAXE, null, 0);
        float[] east = render();
        for (int i = 0; i < north.length; i += 3) {
            // Facing east turns the pose -90° about the block centre, so north's (x, y, z) becomes
            // (1 - z, y, x); for example, (0.375, y, -0.5) goes to (1.5, y, 0.375).
            assertArrayEquals(new float[]{1 - north[i + 2], north[i + 1], north[i]}, new float[]{east[i], east[i + 1], east[i + 2]}, 1e-5f);
        }

        place(NORTH, PICKAXE, EAST, 0.5f);
        assertNotEquals(north[1], render()[1], 1e-5f);
        place(NORTH, PICKAXE, WEST, 0.5f);
        // The stub formula alone would tilt this frame by 11.9° too, since the speed is positive,
        // yet the frame must match the still one.
        assertArrayEquals(north, render(), 1e-5f);
        place(NORTH, PICKAXE, EAST, 0.1f);
        assertArrayEquals(north, render(), 1e-5f);
        place(NORTH, HAMMER, null, 0);
        assertEquals(24 * 3, render().length);
    }

    @Test
    void pivotAngles() {
        place(NORTH, PICKAXE, null, 0);
        // Each case is {1 if negative, angle, expected tilt}. With 50, 180, 3 the window runs from
        // 130 to 183, or from 230 down to 177 when negative. So 160 gives 45 × 30 / 50 = 27, 181
        // gives 45 × 2 / 3 = 30, and 180 gives 0.
        float[][] cases = {{0, 160, 27}, {0, 181, 30}, {0, 180, 0}, {1, 200, 27}, {1, 179, 30}, {0, 80, 0}};
        for (float[] c : cases) {
            assertEquals(c[2], TripHammerPPClient.getPivotAngle(hammer, c[0] == 1, c[1], 50, 180, 3), 1e-4f);
        }
        // With the axle, each quarter turn gives the stub formula's tilt at 170, 45 × 40 / 50 =
        // 36, and angle 1 gives its value at 181, which is 30.
        level.setBlockEntity(new CrossBladedAxleBlockEntity(POS.above(), ROCK.defaultBlockState()));
        for (float angle : new float[]{80, 170, 260, 350}) {
            assertEquals(36, TripHammerPPClient.getPivotAngle(hammer, false, angle, 50, 180, 3), 1e-4f);
        }
        assertEquals(30, TripHammerPPClient.getPivotAngle(hammer, false, 1, 50, 180, 3), 1e-4f);

        assertEquals(22.5f, TripHammerPPClient.originalGetPivotAngle(false, 155, 50, 180, 3), 1e-4f);
        assertEquals(22.5f, TripHammerPPClient.originalGetPivotAngle(true, 205, 50, 180, 3), 1e-4f);
        // Checks originalGetPivotAngle against the stub renderer's private method, reached through
        // the accessor, on both sides of the apex.
        for (float angle : new float[]{155, 181, 205, 178, 180}) {
            for (boolean negative : new boolean[]{false, true}) {
                assertEquals(TripHammerPPClient.originalGetPivotAngle(negative, angle, 50, 180, 3),
                        TripHammerBlockEntityRendererAccessor.tfctriphammerpp$invokeGetPivotAngle(negative, angle, 50, 180, 3), 1e-4f);
            }
        }
    }

    @Test
    void pickaxeTexturesCoverTheMetalsWithPickaxes() {
        ItemStack pickaxe = place(NORTH, PICKAXE, null, 0);
        assertEquals(Helpers.identifier("block/metal/smooth/bronze"), TripHammerPPClient.PICKAXE_TEXTURES.get(pickaxe.getItem()));
        // Copper, bronze and steel are the stub metals with durability above 0, the only ones that
        // get tools.
        assertEquals(3, TripHammerPPClient.PICKAXE_TEXTURES.size());
        assertFalse(TripHammerPPClient.PICKAXE_TEXTURES.containsValue(Helpers.identifier("block/metal/smooth/gold")));
    }
}
