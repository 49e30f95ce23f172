// Stand-in for Minecraft's Level: blocks and block entities by position, game time, and a record
// of drops, crack stages and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Integer> crackStages = new HashMap<>();
    public final List<BlockState> drops = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
    }

    /**
     * Also stores the entity's state at its position, which Minecraft's setBlockEntity leaves to
     * setBlock.
     */
    public void setBlockEntity(BlockEntity blockEntity) {
        setBlock(blockEntity.getBlockPos(), blockEntity.getBlockState());
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.setLevel(this);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /**
     * Removes the block, recording it among the drops when drop is set.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        // Minecraft spawns the block's loot as item entities instead of recording the state.
        BlockState state = states.remove(pos);
        blockEntities.remove(pos);
        if (state != null && drop) drops.add(state);
        return state != null;
    }

    /**
     * Shows a breaker's crack stage 0 to 9; any other stage clears it.
     */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int stage) {
        // The position is ignored here, while Minecraft shows the cracks at pos.
        if (stage >= 0 && stage < 10) crackStages.put(breakerId, stage);
        else crackStages.remove(breakerId);
    }

    public int getCrackStage(int breakerId) {
        return crackStages.getOrDefault(breakerId, -1);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source) {
        // Only recorded; Minecraft plays it at pos.
        sounds.add(sound);
    }
}
