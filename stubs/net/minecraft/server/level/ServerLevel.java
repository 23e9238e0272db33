// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(MinecraftServer server) { super(false, server.registryAccess()); }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z,
            int count, double xDist, double yDist, double zDist, double speed) {
        // Sends nothing and returns 0; Minecraft's counts the players the particles reached.
        return 0;
    }

    public void broadcastEntityEvent(Entity entity, byte state) {
    }

    public void setDayTime(long time) { dayTime = time; }
}
