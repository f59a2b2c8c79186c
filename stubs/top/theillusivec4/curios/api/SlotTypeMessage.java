package top.theillusivec4.curios.api;

public final class SlotTypeMessage {
    public static class Builder {
    }
}
