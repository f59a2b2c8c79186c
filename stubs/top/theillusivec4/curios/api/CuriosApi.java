package top.theillusivec4.curios.api;

public final class CuriosApi {
}
