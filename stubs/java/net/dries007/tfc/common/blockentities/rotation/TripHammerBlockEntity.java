// Stand-in for TFC's TripHammerBlockEntity with TFC Fast Trip Hammer's changes: a tool in slot 0,
// turned by a rotation, striking once each cooldown.
package net.dries007.tfc.common.blockentities.rotation;

import com.z1z1y2.tfcfasttriphammer.mixin.TripHammerBlockEntityAccessor;
import com.z1z1y2.tfcfasttriphammer.rotation.CrossBladedAxleBlockEntity;

import net.dries007.tfc.common.blockentities.AnvilBlockEntity;
import net.dries007.tfc.common.blockentities.TFCBlockEntity;
import net.dries007.tfc.common.blocks.TripHammerBlock;
import net.dries007.tfc.util.Helpers;
import net.dries007.tfc.util.rotation.Rotation;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class TripHammerBlockEntity extends TFCBlockEntity implements TripHammerBlockEntityAccessor {
    /**
     * One slot with no item check, while TFC's trip hammer accepts only items in its trip hammer
     * tag.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1);
    /**
     * A plain field set through setRotation, while in TFC the trip hammer's rotation comes from
     * its node in the rotation network.
     */
    private Rotation rotation;
    private int cooldownTicks;

    public TripHammerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    @Override
    public void setCooldownTicks(int cooldownTicks) {
        this.cooldownTicks = cooldownTicks;
    }

    /**
     * The shaft angle in degrees in [0, 360) at the level's game time plus partialTick.
     */
    public float getRealRotationDegrees(Rotation rotation, float partialTick) {
        float degrees = (float) Math.toDegrees((getLevel().getGameTime() + partialTick) * rotation.speed());
        return (degrees % 360 + 360) % 360;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TripHammerBlockEntity hammer) {
        if (hammer.cooldownTicks > 0) hammer.cooldownTicks--;
        ItemStack item = hammer.inventory.getStackInSlot(0);
        if (hammer.cooldownTicks == 0 && hammer.rotation != null && !item.isEmpty()) {
            boolean isCrossBlade = level.getBlockEntity(pos.above()) instanceof CrossBladedAxleBlockEntity;
            triggerWork(level, pos, state, hammer, hammer.rotation, item, hammer, isCrossBlade);
        }
    }

    /**
     * One stroke: strikes an anvil in front, wears the tool and waits one full turn.
     */
    private static void triggerWork(Level level, BlockPos pos, BlockState state, TripHammerBlockEntity hammer, Rotation rotation, ItemStack item, TripHammerBlockEntityAccessor accessor, boolean isCrossBlade) {
        if (level.getBlockEntity(pos.relative(state.getValue(TripHammerBlock.FACING))) instanceof AnvilBlockEntity anvil) {
            anvil.strike();
        }
        Helpers.damageItem(item, level);
        accessor.setCooldownTicks(Mth.ceil(Mth.TWO_PI / rotation.positiveSpeed()));
    }
}
