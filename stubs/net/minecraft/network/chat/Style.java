package net.minecraft.network.chat;

public class Style {
}
