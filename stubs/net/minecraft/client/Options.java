// Stand-in for Minecraft Options: the movement key mappings the mod and the client read.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint");
}
