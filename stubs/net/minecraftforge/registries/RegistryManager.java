package net.minecraftforge.registries;

public class RegistryManager {
}
