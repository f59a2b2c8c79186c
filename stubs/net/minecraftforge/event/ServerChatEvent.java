package net.minecraftforge.event;

public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
}
