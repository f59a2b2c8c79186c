// Stand-in for Minecraft Minecraft: the running client (one per JVM): its level, local player, options, models and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    public static final int FULL_BRIGHT = 0xF000F0;
    private static Minecraft instance;

    @Nullable public ClientLevel f_91073_;
    @Nullable public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> skins = new LinkedHashMap<>();
    private EntityModelSet models = new EntityModelSet(Map.of());
    private ServerPlayer mirrored;

    @Nullable
    public static Minecraft m_91087_() {
        return instance;
    }

    public static Minecraft launch() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Registers the layer definitions and renderers through the mod bus, bakes them, builds the player skins, adds layers. */
    public void loadRenderers(IEventBus modBus) {
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        layers.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0), false), 64, 64));
        layers.put(ModelLayers.f_171166_, LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0), true), 64, 64));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        models = new EntityModelSet(layers);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models, itemRenderer);
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        skins.clear();
        skins.put("default", playerRenderer(context, false));
        skins.put("slim", playerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(skins, models));
    }

    private static LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> playerRenderer(EntityRendererProvider.Context ctx, boolean slim) {
        ResourceLocation skin = new ResourceLocation("minecraft", "textures/entity/player/" + (slim ? "slim/alex.png" : "wide/steve.png"));
        return new LivingEntityRenderer<>(ctx, new PlayerModel<>(ctx.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5f) {
            @Override
            public ResourceLocation m_5478_(AbstractClientPlayer player) {
                // Every player gets the fixed Steve or Alex texture in this stub, whereas the
                // game's player renderer returns that player's own skin.
                return skin;
            }
        };
    }

    /** Launches the client if needed and opens a client level whose local player mirrors the given server player. */
    public static Minecraft start(ServerPlayer player) {
        Minecraft mc = launch();
        mc.mirrored = player;
        mc.f_91073_ = new ClientLevel(player.m_9236_());
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player);
        mc.f_91073_.m_7967_(mc.f_91074_);
        return mc;
    }

    public ServerPlayer serverPlayer() {
        return mirrored;
    }

    /** One client tick: mirror the server player, read the keys into the input, post the input event, tick the client level. */
    public void tickClient() {
        if (f_91074_ == null) throw new IllegalStateException("no client world; call Minecraft.start first");
        f_91074_.copyFrom(mirrored);
        Input input = f_91074_.f_108618_;
        // Only jump and sneak reach the input here; the game's keyboard input also reads the four
        // movement keys into the forward and strafe impulses, which this stub leaves untouched.
        input.f_108572_ = f_91066_.f_92089_.m_90857_();
        input.f_108573_ = f_91066_.f_92090_.m_90857_();
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, input));
        f_91073_.tickLevel();
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public EntityModelSet m_167973_() {
        return models;
    }

    @Nullable
    public LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> getSkin(String name) {
        return skins.get(name);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E> getRenderer(E entity) {
        // All client players use the wide-arm renderer here, while the game picks the slim
        // renderer for players whose skin model is slim.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super E>) (Object) skins.get("default");
        return (EntityRenderer<? super E>) renderers.get(entity.m_6095_());
    }

    /** Renders an entity at the pose stack's origin with its registered renderer, full-bright. */
    public <E extends Entity> void renderEntity(E entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) throw new IllegalStateException("no renderer for " + entity.m_6095_());
        // Light is fixed at full-bright, whereas the game's level renderer passes the light
        // sampled at the entity's position.
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffer, FULL_BRIGHT);
    }
}
