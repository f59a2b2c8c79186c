package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
