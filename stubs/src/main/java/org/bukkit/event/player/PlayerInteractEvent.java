// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final EquipmentSlot hand;
    private boolean cancel;

    public PlayerInteractEvent(Player who, Action action, EquipmentSlot hand) {
        super(who);
        this.action = action;
        this.hand = hand;
    }

    public Action getAction() {
        return action;
    }

    public EquipmentSlot getHand() {
        return hand;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    /**
     * One flag here; Bukkit's setCancelled instead denies both the block use and the item use.
     */
    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
