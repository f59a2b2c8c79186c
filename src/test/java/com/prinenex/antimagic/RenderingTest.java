/*
 * Renders the mod's entities and player layers into a RecordingBufferSource and checks the
 * recorded vertices, grouped by texture, for counts, positions and normals. render draws either
 * through the client's own dispatch or through a given renderer, and checks the PoseStack ends at
 * depth zero. form switches the transformation by sending a SyncBlackAstaDataPacket for the server
 * player. The tests cover when the three player layers draw and how the wings pose, plus the slash
 * quad's size and plane, the demon, the floating sword and the grimoire curio. Vertex counts build
 * on the 288 vertices of the bare player render.
 */
package com.prinenex.antimagic;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;
import com.prinenex.antimagic.client.ClientModEvents;
import com.prinenex.antimagic.client.renderer.*;
import com.prinenex.antimagic.entity.*;
import com.prinenex.antimagic.network.ModMessages;
import com.prinenex.antimagic.network.packet.SyncBlackAstaDataPacket;
import com.prinenex.antimagic.setup.*;

import dev.cammiescorner.icarus.client.models.FeatheredWingsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RecordingBufferSource.Vertex;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;

class RenderingTest extends GameTestBase {
    /**
     * SKIN and the two wing textures are read from the layer classes, but HORN is written out. It
     * must stay equal to the horn texture drawn on the player, or the horn assertions find no
     * vertices.
     */
    static final ResourceLocation SKIN = DemonicSkinLayer.ASIMILACION_TEXTURE, WING1 = DemonicAssimilationLayer.WING_TEXTURE_1,
            WING2 = DemonicAssimilationLayer.WING_TEXTURE_2, HORN = new ResourceLocation("antimagic", "textures/entity/cuerno1_textur.png");

    LocalPlayer local() {
        return client.f_91074_;
    }

    /**
     * With r null the client's own dispatch draws e; otherwise r draws it as a LocalPlayer at yaw
     * 0 with packed light 0xF000F0. The depth check catches any layer that pushes the PoseStack
     * without popping it.
     */
    RecordingBufferSource render(EntityRenderer<? super LocalPlayer> r, Entity e, float partial) {
        RecordingBufferSource buf = new RecordingBufferSource();
        PoseStack ps = new PoseStack();
        if (r == null) client.renderEntity(e, partial, ps, buf);
        else r.m_7392_((LocalPlayer) e, 0, partial, ps, buf, 0xF000F0);
        assertEquals(0, ps.depth());
        return buf;
    }

    RecordingBufferSource render(Entity e, float partial) {
        return render(null, e, partial);
    }

    static List<List<Float>> pos(List<Vertex> vs) {
        return vs.stream().map(v -> List.of(v.x(), v.y(), v.z())).toList();
    }

    void form(boolean on) {
        // Goes through the packet rather than setting the client capability directly, so every
        // form change exercises the sync path.
        ModMessages.sendToPlayer(new SyncBlackAstaDataPacket(player.m_19879_(), on), player);
    }

    /**
     * A bare renderer with no layers and a fixed texture, so in
     * everySkinTypeGetsTheThreeLayersOnce addLayers is the only source of layers. slim selects the
     * slim model layer and arm shape.
     */
    LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> freshSkin(boolean slim) {
        return new LivingEntityRenderer<>(new EntityRendererProvider.Context(client.m_167973_(), client.m_91291_()),
                new PlayerModel<>(client.m_167973_().m_171103_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5f) {
            public ResourceLocation m_5478_(AbstractClientPlayer p) {
                return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
            }
        };
    }

    @Test
    void playerLayersDrawOnlyWhileTheFormIsActive() {
        // Head yaw starts at 40 so that switching it to -40 later gives a second, different horn
        // pose.
        local().f_20885_ = 40;
        RecordingBufferSource off = render(local(), 0);
        // With the form off only the 288 base vertices appear, and none of the four layer
        // textures.
        assertEquals(288, off.vertices.size());
        for (ResourceLocation t : List.of(SKIN, WING1, WING2, HORN)) assertTrue(off.vertices(t).isEmpty());
        form(true);
        for (String type : List.of("default", "slim")) {
            RecordingBufferSource on = render(client.getSkin(type), local(), 0);
            // The skin overlay must retrace the first 288 base vertices within 0.02, so it sits on
            // the same cubes, for both skin types.
            List<Vertex> skin = on.vertices(SKIN), base = on.vertices.subList(0, 288);
            assertEquals(288, skin.size());
            for (int i = 0; i < 288; i++)
                assertEquals(0, Math.hypot(Math.hypot(skin.get(i).x() - base.get(i).x(), skin.get(i).y() - base.get(i).y()), skin.get(i).z() - base.get(i).z()), 0.02, type + " skin " + i);
            // Both wing textures give 96 vertices at identical positions, so they share one
            // geometry.
            assertEquals(96, on.vertices(WING1).size());
            assertEquals(pos(on.vertices(WING1)), pos(on.vertices(WING2)));
            List<Vertex> horn = on.vertices(HORN);
            assertEquals(144, horn.size());
            // Every horn vertex above y 1.5 keeps the horn on the head, not at the neck.
            assertTrue(horn.stream().allMatch(v -> v.y() > 1.5), "horn above the neck");
        }
        List<List<Float>> horn = pos(render(local(), 0).vertices(HORN));
        local().f_20885_ = -40;
        assertNotEquals(horn, pos(render(local(), 0).vertices(HORN)), "horn turns with the head");
        form(false);
        // Turning the form off returns to exactly the bare 288 vertices.
        assertEquals(288, render(local(), 0).vertices.size());
    }

    @Test
    void everySkinTypeGetsTheThreeLayersOnce() {
        // The default skin already carries exactly three layers before addLayers runs again.
        assertEquals(3, client.getSkin("default").layers().size());
        Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> skins = new LinkedHashMap<>();
        skins.put("default", freshSkin(false));
        skins.put("slim", freshSkin(true));
        skins.put("modded", freshSkin(false));
        // The modded key checks that addLayers reaches skin names other than default and slim.
        // Each renderer must gain the three layers once, in this order.
        ClientModEvents.addLayers(new EntityRenderersEvent.AddLayers(skins, client.m_167973_()));
        for (var r : skins.values())
            assertEquals(List.of(DemonicSkinLayer.class, DemonicAssimilationLayer.class, HornLayer.class),
                    r.layers().stream().map(Object::getClass).toList());
        form(true);
        RecordingBufferSource on = render(skins.get("modded"), local(), 0);
        // 288 base + 288 skin overlay + 192 for the two 96-vertex wing textures + 144 horn = 912.
        assertEquals(288 + 288 + 192 + 144, on.vertices.size());
    }

    // wing normals against the body cube's face normals: the wing pose, free of the body's own crouch tilt
    List<Long> wingsOnBody(float partial) {
        RecordingBufferSource buf = render(local(), partial);
        // Vertices 24 to 47 are used as the body cube's six quads, so this range depends on the
        // base model's draw order.
        List<Vertex> body = buf.vertices.subList(24, 48), wing = buf.vertices(WING1);
        List<Long> out = new ArrayList<>();
        // One value per wing quad and body face: the dot product of their first normals, times
        // 1000 and rounded to absorb float noise. 96 wing vertices give 24 quads, times 6 faces =
        // 144 values.
        for (int w = 0; w < wing.size(); w += 4)
            for (int b = 0; b < 24; b += 4)
                out.add(Math.round(1e3 * (wing.get(w).nx() * body.get(b).nx() + wing.get(w).ny() * body.get(b).ny() + wing.get(w).nz() * body.get(b).nz())));
        return out;
    }

    @Test
    void wingsTakeTheFlyingCrouchingOrIdlePose() {
        form(true);
        // The three poses are taken in turn by flipping m_6853_ and m_20260_: m_6853_ true gives
        // idle, adding m_20260_ gives crouch, and m_6853_ false gives fly.
        local().m_6853_(true);
        List<Long> idle = wingsOnBody(0);
        local().m_20260_(true);
        List<Long> crouch = wingsOnBody(0);
        local().m_6853_(false);
        List<Long> fly = wingsOnBody(0);
        local().m_20260_(false);
        assertEquals(fly, wingsOnBody(0), "airborne outranks crouching");
        // The same pose at partial 0 and 0.5 means the airborne wings hold still when nothing
        // propels them.
        assertEquals(fly, wingsOnBody(0.5f), "still wings without propulsion");
        assertNotEquals(idle, crouch);
        assertNotEquals(idle, fly);
        assertNotEquals(crouch, fly);
        local().m_6853_(true);
        // Demonic flying alone gives the airborne pose even while m_6853_ is true.
        local().getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(c -> c.setDemonicFlying(true));
        assertEquals(fly, wingsOnBody(0));
        // f_92091_ held alone still leaves the wings unchanged between partial ticks. With
        // f_92089_ held the pose changes between 0 and 0.5, which is read as flapping.
        client.f_91066_.f_92091_.setDown(true);
        assertEquals(fly, wingsOnBody(0.5f), "the sprint key alone does not propel");
        client.f_91066_.f_92091_.setDown(false);
        client.f_91066_.f_92089_.setDown(true);
        assertNotEquals(wingsOnBody(0), wingsOnBody(0.5f), "flapping while propelled");
        client.f_91066_.f_92089_.setDown(false);
    }

    @Test
    void slashIsATwoFacedSquareScaledByChargeAndTurnedByInterpolatedRotation() {
        ResourceLocation tex = new ResourceLocation("antimagic", "textures/entity/anti_magic_slash.png");
        // Both charge states are checked because charge changes the quad's size.
        for (boolean charged : new boolean[] {false, true}) {
            AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(level, player, 10f, charged);
            // Previous and current yaw are 0 and 180, likewise pitch, so at partial 0.5 the slash
            // must be turned by the halfway angle of 90.
            slash.f_19859_ = 0;
            slash.m_146922_(180);
            slash.f_19860_ = 0;
            slash.m_146926_(180);
            List<Vertex> vs = render(slash, 0.5f).vertices(tex);
            assertEquals(8, vs.size());
            // The quad is a square of half-side 0.6 times the charge scale, so corners lie at
            // 0.6*sqrt2*scale from the centre. Plain: 0.6*1.414*2.5 ≈ 2.12; charged: ≈ 3.82. The
            // centre is at half the height from m_20206_.
            double radius = 0.6 * Math.sqrt(2) * (charged ? 4.5 : 2.5), mid = slash.m_20206_() * 0.5;
            // Even ids are expected to lie in the x = 0 plane, odd ids in z = 0.
            boolean rolled = slash.m_19879_() % 2 == 0;
            for (int i = 0; i < 8; i++) {
                // Vertex i and 7-i are the same corner on the front and back faces: identical
                // position, with x and z normals negated.
                Vertex v = vs.get(i), back = vs.get(7 - i);
                assertEquals(radius, Math.sqrt(v.x() * v.x() + (v.y() - mid) * (v.y() - mid) + v.z() * v.z()), 1e-4);
                assertEquals(0, rolled ? v.x() : v.z(), 1e-4, "plane of the slash, id " + slash.m_19879_());
                assertEquals(List.of(v.x(), v.y(), v.z()), List.of(back.x(), back.y(), back.z()));
                assertEquals(-v.nz(), back.nz(), 1e-5);
                assertEquals(-v.nx(), back.nx(), 1e-5);
            }
        }
    }

    @Test
    void demonDrawsItsTextureAndFixedWingsUnlessInvisible() {
        AntiMagicDemonEntity demon = ModEntities.ANTI_MAGIC_DEMON.get().m_20615_(level);
        RecordingBufferSource buf = render(demon, 0);
        // The demon's body must draw with liebe_textura.png.
        assertFalse(buf.vertices(new ResourceLocation("antimagic", "textures/entity/liebe_textura.png")).isEmpty());
        List<List<Float>> wings = pos(buf.vertices(AntiMagicDemonWingsLayer.WING_TEXTURE_1));
        assertEquals(96, wings.size());
        assertEquals(wings, pos(buf.vertices(AntiMagicDemonWingsLayer.WING_TEXTURE_2)));
        // Wing positions at partial 0.7 match those at 0, so the demon's wings do not animate.
        assertEquals(wings, pos(render(demon, 0.7f).vertices(AntiMagicDemonWingsLayer.WING_TEXTURE_1)));
        // After m_6842_(true) nothing at all is drawn, wings included.
        demon.m_6842_(true);
        assertTrue(render(demon, 0).vertices.isEmpty());
    }

    @Test
    void floatingSwordDrawsItsItemLaidFlatWhileAttacking() {
        FloatingSwordEntity sword = ModEntities.FLOATING_SWORD.get().m_20615_(level);
        // Previous yaw 350 and current 10 are 20 degrees apart across the wrap, so halfway is 0
        // and the quad faces nz -1. A plain average of 350 and 10 would give 180 instead.
        sword.f_19859_ = 350;
        sword.m_146922_(10);
        // The sword's default item is expected to be DEMON_DWELLER_SWORD, drawn as a single
        // 4-vertex quad.
        List<Vertex> hover = render(sword, 0.5f).vertices(ItemRenderer.textureOf(new ItemStack(ModItems.DEMON_DWELLER_SWORD.get())));
        assertEquals(4, hover.size());
        assertEquals(0, hover.get(0).ny(), 1e-5);
        assertEquals(-1, hover.get(0).nz(), 1e-5, "turned by the wrapped yaw 0");
        ItemStack slayer = new ItemStack(ModItems.DEMON_SLAYER_SWORD.get());
        sword.setSwordItem(slayer);
        sword.setAttacking(true);
        // All vertices are taken, not just one texture's, so nothing besides the sword quad may
        // draw. After setSwordItem the texture changes, and attacking lays the quad flat with a
        // vertical normal.
        List<Vertex> attack = render(sword, 0.5f).vertices;
        assertEquals(4, attack.size());
        assertEquals(ItemRenderer.textureOf(slayer), attack.get(0).type().texture);
        assertEquals(1, Math.abs(attack.get(0).ny()), 1e-5);
    }

    @Test
    void grimoireCurioSitsAtTheHipOfHumanoidsOnly() {
        // orElseThrow fails here if no curio renderer is registered for the grimoire.
        ICurioRenderer r = CuriosRendererRegistry.getRenderer(ModItems.FIVE_LEAF_GRIMOIRE.get()).orElseThrow();
        ItemStack book = new ItemStack(ModItems.FIVE_LEAF_GRIMOIRE.get());
        SlotContext slot = new SlotContext("belt", local(), 0, false, true);
        PlayerModel<LivingEntity> humanoid = new PlayerModel<>(client.m_167973_().m_171103_(ModelLayers.f_171162_), false);
        // The quad's centre is at x 0.27 with the chest slot empty; an item there moves it out to
        // 0.30.
        assertEquals(List.of(0.27f, 0.72f, 0f), centre(curio(r, book, slot, humanoid)));
        local().m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42418_));
        assertEquals(List.of(0.30f, 0.72f, 0f), centre(curio(r, book, slot, humanoid)));
        // Rotating the model's f_102810_ part by 0.5 must move the centre off z 0, so the book
        // follows that part.
        humanoid.f_102810_.f_104203_ = 0.5f;
        assertNotEquals(0f, centre(curio(r, book, slot, humanoid)).get(2), "follows the body");
        // The feathered wings model yields no vertices at all for the book.
        assertTrue(curio(r, book, slot, new FeatheredWingsModel<>(client.m_167973_().m_171103_(DemonicAssimilationLayer.FEATHERED_WINGS_LAYER))).isEmpty());
    }

    static List<Vertex> curio(ICurioRenderer r, ItemStack book, SlotContext slot, EntityModel<LivingEntity> model) {
        RecordingBufferSource buf = new RecordingBufferSource();
        PoseStack ps = new PoseStack();
        // The parent supplies only the model; the texture is null because the book must draw with
        // the item's own texture, checked below.
        r.render(book, slot, ps, new RenderLayerParent<LivingEntity, EntityModel<LivingEntity>>() {
            public EntityModel<LivingEntity> m_7200_() {
                return model;
            }

            public ResourceLocation m_5478_(LivingEntity e) {
                return null;
            }
        }, buf, 0xF000F0, 0, 0, 0, 0, 0, 0);
        assertEquals(0, ps.depth());
        assertTrue(buf.vertices.stream().allMatch(v -> v.type().texture.equals(ItemRenderer.textureOf(book))));
        return buf.vertices;
    }

    static List<Float> centre(List<Vertex> vs) {
        assertEquals(4, vs.size());
        float x = 0, y = 0, z = 0;
        for (Vertex v : vs) { x += v.x() / 4; y += v.y() / 4; z += v.z() / 4; }
        // Averages the four corners and rounds to three decimals. Adding 0f turns -0.0 into 0.0,
        // because Float.equals tells them apart and would break List equality with 0f.
        return List.of(Math.round(x * 1000) / 1000f, Math.round(y * 1000) / 1000f, Math.round(z * 1000) / 1000f + 0f);
    }
}
