// Stand-in for NeoForge's CriticalHitEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class CriticalHitEvent extends Event {

    private final Player player;
    private float damageMultiplier;
    private boolean criticalHit;
    private boolean disableSweep;

    public CriticalHitEvent(Player player, float damageMultiplier, boolean criticalHit) {
        // No target entity is passed in, unlike NeoForge's event, whose getTarget returns the
        // entity being hit.
        this.player = player;
        this.damageMultiplier = damageMultiplier;
        this.criticalHit = criticalHit;
    }

    public Player getEntity() { return player; }
    public boolean isCriticalHit() { return criticalHit; }
    public void setCriticalHit(boolean criticalHit) { this.criticalHit = criticalHit; }
    public float getDamageMultiplier() { return damageMultiplier; }
    public void setDamageMultiplier(float damageMultiplier) { this.damageMultiplier = damageMultiplier; }
    public boolean disableSweep() { return disableSweep; }
    public void setDisableSweep(boolean disableSweep) { this.disableSweep = disableSweep; }
}
