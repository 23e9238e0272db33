// Stand-in for Minecraft's HitResult.
package net.minecraft.world.phys;

public record HitResult(Vec3 getLocation) {
}
