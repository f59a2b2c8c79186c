package net.minecraftforge.common;

public class TierSortingRegistry {
}
