package net.minecraftforge.fml;

public final class DistExecutor {
}
