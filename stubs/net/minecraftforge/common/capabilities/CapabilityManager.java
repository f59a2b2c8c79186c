package net.minecraftforge.common.capabilities;

public enum CapabilityManager {
    ;
}
