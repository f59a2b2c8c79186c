// Stand-in for Minecraft DamageType: a kind of damage, named by its message id; some kinds ignore armor.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, boolean bypassesArmor) {
    public DamageType(String msgId) { this(msgId, false); }
}
