package net.minecraftforge.common.util;

public class LazyOptional<T> {
}
