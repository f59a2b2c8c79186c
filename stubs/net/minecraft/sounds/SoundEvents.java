package net.minecraft.sounds;

public class SoundEvents {
}
