// Stand-in for Minecraft Entity: id, UUID, type box, position, velocity, rotations, synched and persistent data, removal, save/load.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> {
    public enum RemovalReason { KILLED, DISCARDED }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public boolean f_19812_, f_19794_;
    public float f_19789_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private boolean onGround, inWater, noGravity, invulnerable, glowing;
    public boolean horizontalCollision, verticalCollision;
    /**
     * A plain field here; Minecraft keeps these shared flags in synched data, so clients see them.
     */
    private byte sharedFlags;
    private Component customName;
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
        // Unlike Forge's Entity constructor, no EntityConstructing event is posted here.
        gatherCapabilities();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public void m_8119_() { m_6075_(); }

    // Base tick: previous-tick values, tick count, water contact.
    public void m_6075_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        // Water here is only the block at the feet; Minecraft checks fluid against the whole box,
        // and its base tick also handles fire, lava and portals.
        inWater = level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_);
        if (inWater) f_19789_ = 0;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public String m_20149_() { return uuid.toString(); }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return new DamageSources(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_146884_(Vec3 p) { m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yRot; f_19860_ = xRot;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    public float m_6080_() { return 0; }
    public void m_5616_(float r) {}

    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public AABB m_20191_() {
        double w = m_20205_() / 2;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    // Unit view vector from pitch and yaw.
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { m_20256_(new Vec3(dx, dy, dz)); }
    public void m_5997_(double dx, double dy, double dz) {
        m_20256_(deltaMovement.m_82520_(dx, dy, dz));
        f_19812_ = true;
    }

    // Moves by (dx, dy, dz); unless noPhysics, stops at non-air blocks and sets onGround when landing.
    public void move(double dx, double dy, double dz) {
        // Unlike Minecraft's move, there is no step-up, no entity collision and no fall-distance
        // update, and the axes always go y, x, z.
        if (f_19794_) { m_6034_(x + dx, y + dy, z + dz); return; }
        AABB box = m_20191_();
        double ny = dy;
        if (dy != 0 && blocked(box.m_82386_(0, dy, 0))) {
            ny = dy < 0 ? Math.floor(box.f_82289_ + dy) + 1 - box.f_82289_ : Math.ceil(box.f_82292_ + dy) - 1 - box.f_82292_;
            if (Math.signum(ny) != Math.signum(dy) || blocked(box.m_82386_(0, ny, 0))) ny = 0;
        }
        verticalCollision = ny != dy;
        box = box.m_82386_(0, ny, 0);
        double nx = dx != 0 && blocked(box.m_82386_(dx, 0, 0)) ? 0 : dx;
        box = box.m_82386_(nx, 0, 0);
        double nz = dz != 0 && blocked(box.m_82386_(0, 0, dz)) ? 0 : dz;
        horizontalCollision = nx != dx || nz != dz;
        m_6034_(x + nx, y + ny, z + nz);
        onGround = dy < 0 && verticalCollision;
        if (verticalCollision) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        if (horizontalCollision) deltaMovement = new Vec3(nx != dx ? 0 : deltaMovement.f_82479_, deltaMovement.f_82480_, nz != dz ? 0 : deltaMovement.f_82481_);
    }

    // True if the box overlaps a block that cannot be replaced (not air, fluid or fire); blocks are full cubes here.
    private boolean blocked(AABB b) {
        for (int bx = (int) Math.floor(b.f_82288_); bx < Math.ceil(b.f_82291_); bx++)
            for (int by = (int) Math.floor(b.f_82289_); by < Math.ceil(b.f_82292_); by++)
                for (int bz = (int) Math.floor(b.f_82290_); bz < Math.ceil(b.f_82293_); bz++)
                    if (!level.m_8055_(new BlockPos(bx, by, bz)).m_247087_()) return true;
        return false;
    }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean g) { onGround = g; }
    public boolean m_20069_() { return inWater; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public void m_183634_() { f_19789_ = 0; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    protected boolean m_20291_(int flag) { return (sharedFlags & (1 << flag)) != 0; }
    protected void m_20115_(int flag, boolean on) { sharedFlags = (byte) (on ? sharedFlags | (1 << flag) : sharedFlags & ~(1 << flag)); }
    public boolean m_6144_() { return m_20291_(1); }
    public void m_20260_(boolean b) { m_20115_(1, b); }
    /**
     * Reads the sneak flag here; Minecraft answers from the crouching pose.
     */
    public boolean m_6047_() { return m_6144_(); }
    public boolean m_20142_() { return m_20291_(3); }
    public void m_6858_(boolean b) { m_20115_(3, b); }
    public boolean m_20145_() { return m_20291_(5); }
    public void m_6842_(boolean b) { m_20115_(5, b); }
    public boolean m_146886_() { return glowing; }
    public void m_146915_(boolean b) { glowing = b; }
    /**
     * Always the tag here; on the client Minecraft reads synched shared flag 6 instead.
     */
    public boolean m_142038_() { return glowing; }

    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean b) { invulnerable = b; }
    /**
     * Only the invulnerable flag counts here; Minecraft also counts removal and fire or fall
     * immunity, and lets creative-player damage through invulnerability.
     */
    public boolean m_6673_(DamageSource source) { return invulnerable; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Nullable public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(@Nullable Component name) { customName = name; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }
    /**
     * No team formatting or hover text here, unlike Minecraft's display name.
     */
    public Component m_5446_() { return m_7755_(); }

    public String m_6302_() { return m_20149_(); }
    @Nullable public PlayerTeam m_5647_() { return level.m_6188_().m_83500_(m_6302_()); }
    public boolean m_7307_(Entity other) {
        PlayerTeam t = m_5647_();
        return t != null && t == other.m_5647_();
    }

    @Nullable public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public List<Entity> m_20197_() { return passengers; }
    public boolean m_20329_(Entity v) {
        // Refuses while already riding; Minecraft dismounts first instead, and also refuses loops
        // and vehicles that reject the passenger.
        if (v == this || vehicle != null) return false;
        vehicle = v;
        v.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    // Hooks for a server player starting / stopping to track this entity; the base entity keeps no per-viewer state.
    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        invalidateCaps();
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_213877_() { return removalReason != null; }
    @Nullable public RemovalReason m_146911_() { return removalReason; }
    public boolean m_6084_() { return !m_213877_(); }

    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public CompoundTag saveEntity() {
        CompoundTag t = new CompoundTag();
        var key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (key != null) t.m_128359_("id", key.toString());
        // Separate keys here; Minecraft writes position, motion and rotation as the lists Pos,
        // Motion and Rotation.
        t.m_128347_("X", x); t.m_128347_("Y", y); t.m_128347_("Z", z);
        t.m_128347_("MotionX", deltaMovement.f_82479_); t.m_128347_("MotionY", deltaMovement.f_82480_); t.m_128347_("MotionZ", deltaMovement.f_82481_);
        t.m_128350_("Yaw", yRot); t.m_128350_("Pitch", xRot);
        t.m_128350_("FallDistance", f_19789_);
        t.m_128379_("OnGround", onGround); t.m_128379_("NoGravity", noGravity);
        t.m_128379_("Invulnerable", invulnerable); t.m_128379_("Glowing", glowing);
        t.m_128362_("UUID", uuid);
        // Plain text here; Minecraft stores the custom name as JSON text.
        if (customName != null) t.m_128359_("CustomName", customName.getString());
        if (persistentData != null) t.m_128365_("ForgeData", persistentData);
        t.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(t);
        return t;
    }

    public void loadEntity(CompoundTag t) {
        m_6034_(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_20334_(t.m_128459_("MotionX"), t.m_128459_("MotionY"), t.m_128459_("MotionZ"));
        yRot = f_19859_ = t.m_128457_("Yaw");
        xRot = f_19860_ = t.m_128457_("Pitch");
        f_19789_ = t.m_128457_("FallDistance");
        onGround = t.m_128471_("OnGround"); noGravity = t.m_128471_("NoGravity");
        invulnerable = t.m_128471_("Invulnerable"); glowing = t.m_128471_("Glowing");
        if (t.m_128403_("UUID")) uuid = t.m_128342_("UUID");
        if (t.m_128441_("CustomName")) customName = Component.m_237113_(t.m_128461_("CustomName"));
        if (t.m_128441_("ForgeData")) persistentData = t.m_128469_("ForgeData");
        if (t.m_128441_("ForgeCaps")) deserializeCaps(t.m_128469_("ForgeCaps"));
        m_7378_(t);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + id + " @ " + x + ", " + y + ", " + z + "]"; }
}
