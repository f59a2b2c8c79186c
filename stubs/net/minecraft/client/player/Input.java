// Stand-in for Minecraft Input: the local player's movement input for this tick.
package net.minecraft.client.player;

public class Input {
    public boolean f_108572_;
    public boolean f_108573_;
}
