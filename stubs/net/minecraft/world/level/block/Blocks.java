// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {

    public static final Block ANCIENT_DEBRIS = new Block();
    public static final Block IRON_ORE = new Block();
}
