package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase {
    }
    public static class PlayerTickEvent extends TickEvent {
    }
}
