package net.minecraft.client;

public class Options {
}
