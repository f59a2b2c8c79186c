/*
 * Anti-magic sword that fires a slash projectile on right-click. Each server-side use costs 4.0
 * food exhaustion while the food level is above zero, or 1 point of damage otherwise. It then
 * spawns an AntiMagicSlashProjectile whose damage, speed, sound pitch and particle count depend on
 * the stack's AbsorbedCharge flag. A charged shot clears that flag, so one charge serves one
 * slash. isCharged and the glint override read the same flag, and every use also sets a 25-tick
 * cooldown and costs one durability.
 */
package com.prinenex.antimagic.item;

import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.setup.ModSounds;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DemonDwellerSword extends AbstractAntiMagicSwordItem {

    public DemonDwellerSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    // 🔮 VERIFICA SE A ESPADA ESTÁ CARREGADA
    public static boolean isCharged(ItemStack stack) {
        // A null stack, a missing tag or a missing key all give false, since an absent boolean key
        // reads as false.
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128471_("AbsorbedCharge");
    }

    // EFEITO DE BRILHO (Glint) condicional
    @Override
    public boolean m_5812_(ItemStack stack) {
        // This is the same flag check as isCharged without the null guard, so a charged sword
        // glints; otherwise the parent decides.
        return (stack.m_41782_() && stack.m_41783_().m_128471_("AbsorbedCharge")) || super.m_5812_(stack);
    }

    // ⚔️ SLASH DE ANTI-MAGIA (Right-Click)
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // Custo: exaustão ou dano leve
            if (player.m_36324_().m_38702_() > 0) {
                player.m_36399_(4.0F);
            } else {
                player.m_6469_(player.m_269291_().m_269425_(), 1.0F);
            }

            boolean charged = isCharged(itemstack);
            // A charged stack doubles the damage passed to the projectile, from 10 to 20.
            float slashDamage = charged ? 20.0F : 10.0F;

            // Dispara o projétil passando o dano
            AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(level, player, slashDamage, charged);
            Vec3 lookVec = player.m_20154_();
            // For a unit look vector, the speed in blocks per tick equals the factor: 1.9 when
            // charged, 1.6 otherwise.
            slash.m_20256_(lookVec.m_82490_(charged ? 1.9 : 1.6));
            // Yaw in degrees comes from atan2 of x against z: looking along +z gives 0, along +x
            // gives 90.
            slash.m_146922_((float) (Math.atan2(lookVec.f_82479_, lookVec.f_82481_) * (180D / Math.PI)));
            // Pitch in degrees weighs the vertical part against the horizontal length: level gives
            // 0, straight up gives 90.
            slash.m_146926_((float) (Math.atan2(lookVec.f_82480_, Math.sqrt(lookVec.f_82479_ * lookVec.f_82479_ + lookVec.f_82481_ * lookVec.f_82481_)) * (180D / Math.PI)));
            level.m_7967_(slash);

            // Som de disparo normal para ambos os estados
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.ANTIMAGIC_SLASH.get(), SoundSource.PLAYERS, 1.0F, charged ? 0.75F : 1.0F);

            // Som de magia pura quando estiver carregada; a carga é consumida
            if (charged) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11894_, SoundSource.PLAYERS, 1.2F, 1.4F);
                // The flag is set to false rather than removed; isCharged treats both the same.
                itemstack.m_41784_().m_128379_("AbsorbedCharge", false);
            }

            // Partículas no Server para a galera ver
            if (level instanceof ServerLevel serverLevel) {
                // Particles appear 1.5 blocks along the look vector from 0.8 of eye height: 35
                // burst and 3 extra when charged, otherwise 15 and 1.
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        player.m_20185_() + lookVec.f_82479_ * 1.5,
                        player.m_20186_() + player.m_20192_() * 0.8 + lookVec.f_82480_ * 1.5,
                        player.m_20189_() + lookVec.f_82481_ * 1.5,
                        charged ? 35 : 15, 0.3, 0.3, 0.3);

                // Partícula extra no ponto do corte
                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        player.m_20185_() + lookVec.f_82479_ * 1.5,
                        player.m_20186_() + player.m_20192_() * 0.8 + lookVec.f_82480_ * 1.5,
                        player.m_20189_() + lookVec.f_82481_ * 1.5,
                        charged ? 3 : 1, 0.0, 0.0, 0.0, 0.0);
            }

            // 25 ticks de cooldown
            player.m_36335_().m_41524_(this, 25);

            // Consome 1 de durabilidade a cada uso
            itemstack.m_41622_(1, player, p -> p.m_21190_(hand));
        }

        // The server passes false and gets a consume result, while the client passes true and gets
        // success.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    // ⚠️ TOOLTIP
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The super call appends the parent's rejects_foreign_magic line after these three.
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_dweller_sword.desc_1")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8B0000))));
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_dweller_sword.desc_2")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x808080))));
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_dweller_sword.desc_3")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x555555)).m_131155_(true)));

        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
