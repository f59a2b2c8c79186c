package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends PlayerEvent {
}
