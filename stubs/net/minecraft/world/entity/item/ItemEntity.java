// Stand-in for Minecraft ItemEntity: a dropped stack that falls by velocity, waits out its pickup delay and despawns with age.
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay, age;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0, 0.2, 0);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        m_146922_(f_19796_.m_188501_() * 360F);
        item = stack;
    }

    @Override
    protected void m_8097_() {}

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { item = stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void m_32064_() { pickupDelay = 10; }
    public void m_32061_() { pickupDelay = 0; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public int getAge() { return age; }
    public void setThrower(@Nullable UUID uuid) { thrower = uuid; }
    @Nullable public UUID getThrower() { return thrower; }

    // The thrower, looked up by UUID among the server level's entities.
    @Nullable
    public Entity m_19749_() {
        return thrower != null && m_9236_() instanceof ServerLevel level ? level.m_8791_(thrower) : null;
    }

    // Asks its item's hook first; falls (0.04 a tick unless no-gravity), slides with drag, counts down the pickup delay, despawns after 6000 ticks or when empty.
    @Override
    public void m_8119_() {
        if (item.m_41619_()) { m_146870_(); return; }
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        Vec3 v = m_20184_();
        if (!m_20068_()) v = v.m_82520_(0, -0.04, 0);
        m_20256_(v);
        move(v.f_82479_, v.f_82480_, v.f_82481_);
        // Ground drag is fixed at 0.588; Minecraft uses the block's friction times 0.98.
        double drag = m_20096_() ? 0.588 : 0.98;
        v = m_20184_();
        m_20334_(v.f_82479_ * drag, v.f_82480_ * 0.98, v.f_82481_ * drag);
        // Fixed 6000 here; Forge uses the item's lifespan.
        if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
    }

    // A player touching the item takes what fits into its inventory once the delay is over.
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || item.m_41619_()) return;
        if (player.m_150109_().m_36054_(item) && item.m_41619_()) m_146870_();
    }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    protected void m_7380_(CompoundTag t) {
        // Written as ints; Minecraft stores Age and PickupDelay as shorts.
        t.m_128405_("PickupDelay", pickupDelay);
        t.m_128405_("Age", age);
        if (thrower != null) t.m_128362_("Thrower", thrower);
        if (!item.m_41619_()) t.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag t) {
        pickupDelay = t.m_128451_("PickupDelay");
        age = t.m_128451_("Age");
        thrower = t.m_128403_("Thrower") ? t.m_128342_("Thrower") : null;
        item = ItemStack.m_41712_(t.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
