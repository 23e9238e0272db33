// Stand-in for Minecraft's RandomSource, which the host may replace.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    float nextFloat();

    default int nextInt(int bound) {
        return (int) (nextFloat() * bound);
    }

    static RandomSource create() {
        return new Random()::nextFloat;
    }
}
