package net.minecraft.world.item;

public class CreativeModeTab {
    public static class Builder {
    }
    public record ItemDisplayParameters(boolean hasPermissions) {
    }
    public interface Output {
    }
    public interface DisplayItemsGenerator {
    }
}
