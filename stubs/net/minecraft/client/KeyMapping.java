// Stand-in for Minecraft KeyMapping: a named key whose held state the start or a test sets.
package net.minecraft.client;

public class KeyMapping {
    public final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    public boolean m_90857_() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
