// The example, standing in for the game's part: starts the client entry class as NeoForge would,
// then builds a small level, ticks it and renders the hammer.
package net.neoforged.fml.loading;

import com.lorvidex.tfc.triphammerpp.TFCTripHammerClient;
import com.lorvidex.tfc.triphammerpp.TripHammerProgressAccess;
import com.mojang.blaze3d.vertex.PoseStack;

import net.dries007.tfc.client.render.blockentity.TripHammerBlockEntityRenderer;
import net.dries007.tfc.common.blockentities.rotation.TripHammerBlockEntity;
import net.dries007.tfc.common.blockentities.rotation.WindmillBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.common.blocks.rock.RawRockBlock;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class Example {
    public static void main(String[] args) {
        ModContainer container = new ModContainer();
        IEventBus modBus = BusBuilder.builder().build();
        new TFCTripHammerClient(container);
        // Registered by hand, where NeoForge finds @EventBusSubscriber classes and registers them
        // itself.
        modBus.register(TFCTripHammerClient.class);
        // Only client setup is posted; NeoForge posts other lifecycle events, common setup among
        // them, before it.
        modBus.post(new FMLClientSetupEvent());
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        System.out.println("Config button in the mods list opens: " + screen.getClass().getSimpleName());

        Level level = new Level(false);
        BlockPos pos = new BlockPos(0, 64, 0);
        TripHammerBlockEntity hammer = new TripHammerBlockEntity(pos, new TripHammerBlock().defaultBlockState().setValue(TripHammerBlock.FACING, Direction.NORTH));
        ItemStack pickaxe = new ItemStack(TFCItems.METAL_ITEMS.get(Metal.COPPER).get(Metal.ItemType.PICKAXE));
        hammer.getInventory().setStackInSlot(0, pickaxe);
        hammer.setRotation(new Rotation(Direction.EAST, 0.5f));
        level.setBlockEntity(hammer);
        level.setBlock(pos.relative(Direction.NORTH), new RawRockBlock("granite", 1.5f).defaultBlockState());
        WindmillBlockEntity windmill = new WindmillBlockEntity(new BlockPos(8, 70, -3), hammer.getBlockState());
        TripHammerProgressAccess progress = (TripHammerProgressAccess) hammer;
        System.out.println("Copper pickaxe on a trip hammer facing north into granite, turning at 0.5 rad/tick:");
        for (long tick = 1; tick <= 200; tick++) {
            level.setGameTime(tick);
            int cooldown = hammer.getCooldownTicks(), syncs = windmill.getSyncCount();
            boolean standing = level.drops.isEmpty();
            TripHammerBlockEntity.serverTick(level, pos, hammer.getBlockState(), hammer);
            WindmillBlockEntity.serverTick(level, windmill.getBlockPos(), windmill.getBlockState(), windmill);
            if (standing && hammer.getCooldownTicks() >= cooldown) {
                System.out.printf("tick %3d: stroke, progress %.3f, crack stage %d, cooldown %d, pickaxe damage %d%s%n", tick, progress.tfctriphammerpp$getDestroyProgress(),
                        level.getCrackStage(progress.tfctriphammerpp$getBreakerId()), hammer.getCooldownTicks(), pickaxe.getDamageValue(), standing == level.drops.isEmpty() ? "" : ", the rock broke and dropped " + level.drops.get(0).getBlock());
            }
            if (windmill.getSyncCount() > syncs) System.out.printf("tick %3d: windmill marked for sync%n", tick);
        }

        level.setGameTime(5);
        printFrame("pickaxe", hammer);
        hammer.getInventory().setStackInSlot(0, new ItemStack(TFCItems.METAL_ITEMS.get(Metal.COPPER).get(Metal.ItemType.HAMMER)));
        printFrame("hammer item", hammer);
    }

    /**
     * Renders the hammer once into a recording buffer and prints the vertex count and bounds.
     */
    private static void printFrame(String label, TripHammerBlockEntity hammer) {
        float far = Float.MAX_VALUE;
        float[] bounds = {far, far, far, -far, -far, -far, 0};
        new TripHammerBlockEntityRenderer().render(hammer, 0, new PoseStack(), type -> (x, y, z) -> {
            float[] vertex = {x, y, z};
            for (int i = 0; i < 3; i++) {
                bounds[i] = Math.min(bounds[i], vertex[i]);
                bounds[i + 3] = Math.max(bounds[i + 3], vertex[i]);
            }
            bounds[6]++;
        }, 0xF000F0, 0);
        System.out.printf("frame with a %s: %.0f vertices, x %.2f..%.2f, y %.2f..%.2f, z %.2f..%.2f%n", label, bounds[6], bounds[0], bounds[3], bounds[1], bounds[4], bounds[2], bounds[5]);
    }
}
