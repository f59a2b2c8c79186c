package top.theillusivec4.curios.api.client;

public final class CuriosRendererRegistry {
}
