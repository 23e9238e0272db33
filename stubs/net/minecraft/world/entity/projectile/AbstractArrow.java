// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {

    private final ItemStack pickupItemStack;
    private final ItemStack firedFromWeapon;

    protected AbstractArrow(Level level, LivingEntity owner, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(level);
        setOwner(owner);
        // A fixed 1.5 above the feet; Minecraft uses the owner's eye height less 0.1.
        moveTo(owner.getX(), owner.getY() + 1.5D, owner.getZ());
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
    }

    public boolean shotFromCrossbow() { return firedFromWeapon != null && firedFromWeapon.is(Items.CROSSBOW); }
    public ItemStack getWeaponItem() { return firedFromWeapon; }
    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
}
