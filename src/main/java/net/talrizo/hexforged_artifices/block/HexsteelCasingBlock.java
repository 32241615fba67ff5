/*
 * Declares a casing block that carries state properties only: a formed flag, a BOTTOM or TOP layer
 * and one of four corners. It defaults to unformed, BOTTOM and NE, and nothing in this class
 * changes those values.
 */
package net.talrizo.hexforged_artifices.block;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class HexsteelCasingBlock extends Block {

    public enum CasingPart implements StringRepresentable {
        BOTTOM, TOP;
        @Override
        public String getSerializedName() {
            // Serialized names are the lowercase constant names, such as bottom and top, used as
            // property values in blockstate files and commands.
            return this.name().toLowerCase();
        }
    }

    public enum CasingCorner implements StringRepresentable {
        NE, NW, SW, SE;
        @Override
        public String getSerializedName() {
            return this.name().toLowerCase();
        }
    }

    public static final BooleanProperty FORMED = BooleanProperty.create("formed");
    public static final EnumProperty<CasingPart> PART = EnumProperty.create("part", CasingPart.class);
    public static final EnumProperty<CasingCorner> CORNER = EnumProperty.create("corner", CasingCorner.class);

    public HexsteelCasingBlock(Properties properties) {
        super(properties);
        registerDefaultState(
                stateDefinition.any()
                        .setValue(FORMED, false)
                        .setValue(PART, CasingPart.BOTTOM)
                        .setValue(CORNER, CasingCorner.NE)
        );
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FORMED (2 values) × PART (2) × CORNER (4) gives 16 block states.
        builder.add(FORMED, PART, CORNER);
    }
}
