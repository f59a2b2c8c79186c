package net.minecraftforge.common.capabilities;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
}
