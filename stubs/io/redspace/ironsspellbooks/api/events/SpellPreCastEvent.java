package io.redspace.ironsspellbooks.api.events;

public class SpellPreCastEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
