// Stand-in for NeoForge's PlayerXpEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerXpEvent extends Event {

    private final Player player;

    protected PlayerXpEvent(Player player) { this.player = player; }
    public Player getEntity() { return player; }

    /**
     * Not cancellable, unlike NeoForge's, which can block the change.
     */
    public static class XpChange extends PlayerXpEvent {

        private int amount;

        public XpChange(Player player, int amount) {
            super(player);
            this.amount = amount;
        }

        public int getAmount() { return amount; }

        public void setAmount(int amount) { this.amount = amount; }
    }
}
