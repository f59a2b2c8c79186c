package net.minecraft.network.chat;

public final class TextColor {
}
