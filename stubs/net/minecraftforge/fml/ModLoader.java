package net.minecraftforge.fml;

public final class ModLoader {
}
