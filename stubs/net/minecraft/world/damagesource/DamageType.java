// Stand-in for Minecraft's DamageType, as its data file gives it.
package net.minecraft.world.damagesource;

import com.google.gson.annotations.SerializedName;

public record DamageType(@SerializedName("message_id") String msgId, float exhaustion) {
}
