// Stand-in for Forge NetworkHooks: the packet that spawns a mod entity on the client.
package net.minecraftforge.network;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity e) {
        Vec3 v = e.m_20184_();
        // Unlike Forge, no extra spawn data for IEntityAdditionalSpawnData entities is written, so
        // the packet carries only type, id, UUID, position, rotation and motion.
        return new SpawnEntity(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()), e.m_19879_(), e.m_20148_(),
                e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_(), v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** Written and read through a buffer; handling it adds the entity to the running client's level. */
    public record SpawnEntity(ResourceLocation type, int id, UUID uuid, double x, double y, double z, float yRot, float xRot,
            double vx, double vy, double vz) implements Packet<ClientGamePacketListener> {
        public static SpawnEntity read(FriendlyByteBuf b) {
            return new SpawnEntity(new ResourceLocation(b.readUtf()), b.readVarInt(), new UUID(b.unwrap().readLong(), b.unwrap().readLong()),
                    b.readDouble(), b.readDouble(), b.readDouble(), b.readFloat(), b.readFloat(), b.readDouble(), b.readDouble(), b.readDouble());
        }

        @Override
        public void write(FriendlyByteBuf b) {
            b.writeUtf(type.toString()).writeVarInt(id);
            b.unwrap().writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
            b.writeDouble(x).writeDouble(y).writeDouble(z).writeFloat(yRot).writeFloat(xRot).writeDouble(vx).writeDouble(vy).writeDouble(vz);
        }

        @Override
        public void handle(ClientGamePacketListener listener) {
            Minecraft mc = Minecraft.m_91087_();
            EntityType<?> t = ForgeRegistries.ENTITY_TYPES.getValue(type);
            Entity e = mc == null || mc.f_91073_ == null || t == null ? null : t.m_20615_(mc.f_91073_);
            // When no client, client level or registered entity type exists, the packet is dropped
            // without any error.
            if (e == null) return;
            e.m_20234_(id);
            e.m_20084_(uuid);
            e.m_7678_(x, y, z, yRot, xRot);
            e.m_20334_(vx, vy, vz);
            mc.f_91073_.m_7967_(e);
        }
    }
}
