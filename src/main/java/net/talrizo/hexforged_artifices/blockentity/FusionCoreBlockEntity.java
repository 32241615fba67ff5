/*
 * Holds a tier, a ritual progress value, a list of beam source positions and the game time of the
 * last lightning pulse. Every setter marks the block entity changed and, on the server, calls
 * sendBlockUpdated. getUpdateTag returns the full saved tag, so clients receive all four fields
 * together. saveAdditional and loadAdditional store the same fields under the same keys.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public class FusionCoreBlockEntity extends BlockEntity {
    private MonolithTier tier = MonolithTier.ARCANIUM;
    private float ritualProgress = 0f;
    private final List<BlockPos> beamSources = new ArrayList<>();
    private long lightningPulseTime = -1000;

    public FusionCoreBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    public MonolithTier getTier() { return tier; }
    public void setTier(MonolithTier tier) { this.tier = tier; setChanged(); syncToClient(); }

    public float getRitualProgress() { return ritualProgress; }
    public void setRitualProgress(float ritualProgress) { this.ritualProgress = ritualProgress; setChanged(); syncToClient(); }

    /**
     * Returns the live list, not a copy; changes made through it skip setChanged and the client
     * sync.
     */
    public List<BlockPos> getBeamSources() { return beamSources; }

    /**
     * Clears before copying, so passing the list returned by getBeamSources leaves it empty.
     */
    public void setBeamSources(List<BlockPos> positions) {
        this.beamSources.clear();
        this.beamSources.addAll(positions);
        setChanged();
        syncToClient();
    }

    public void clearBeamSources() {
        this.beamSources.clear();
        setChanged();
        syncToClient();
    }

    /**
     * Stores the current game time; with no level yet, nothing is recorded or sent.
     */
    public void triggerLightningPulse() {
        if (this.level != null) {
            this.lightningPulseTime = this.level.getGameTime();
            setChanged();
            syncToClient();
        }
    }

    public long getLightningPulseTime() {
        return lightningPulseTime;
    }

    private void syncToClient() {
        // Only the server sends; on the client this does nothing.
        if (this.level != null && !this.level.isClientSide) {
            // UPDATE_ALL updates neighbours and sends the block to clients; the same state is passed
            // as old and new only to trigger the send.
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the whole saved state, beam list included, both in initial chunk data and in the
        // packet from getUpdatePacket.
        return saveWithoutMetadata(registries);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putString("Tier", tier.name());
        tag.putFloat("RitualProgress", ritualProgress);
        tag.putLong("LightningPulseTime", lightningPulseTime);
        // Each position is packed with BlockPos.asLong into one long array and unpacked by
        // BlockPos.of on load.
        long[] arr = new long[beamSources.size()];
        for (int i = 0; i < beamSources.size(); i++) arr[i] = beamSources.get(i).asLong();
        tag.putLongArray("BeamSources", arr);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Absent keys keep the current values; an unknown Tier name makes valueOf throw
        // IllegalArgumentException.
        if (tag.contains("Tier")) tier = MonolithTier.valueOf(tag.getString("Tier"));
        if (tag.contains("RitualProgress")) ritualProgress = tag.getFloat("RitualProgress");
        if (tag.contains("LightningPulseTime")) lightningPulseTime = tag.getLong("LightningPulseTime");
        // Cleared even when the key is missing, so a tag without BeamSources loads an empty list.
        beamSources.clear();
        if (tag.contains("BeamSources")) {
            for (long l : tag.getLongArray("BeamSources")) beamSources.add(BlockPos.of(l));
        }
    }
}
