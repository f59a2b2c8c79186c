package net.minecraftforge.event;

public class AnvilUpdateEvent extends net.minecraftforge.eventbus.api.Event {
}
