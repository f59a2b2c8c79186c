package net.minecraftforge.event.entity.living;

public class LivingDropsEvent extends LivingEvent {
}
