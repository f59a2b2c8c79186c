package net.minecraftforge.eventbus.api;

public class GenericEvent<T> extends Event {
}
