// Stand-in for Minecraft SoundSource: the sound category a played sound belongs to.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, PLAYERS, NEUTRAL
}
