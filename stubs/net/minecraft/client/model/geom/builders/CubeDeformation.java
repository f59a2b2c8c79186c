// Stand-in for Minecraft CubeDeformation: how far a cube is grown on every side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    /**
     * One grow for every axis, unlike Minecraft's separate x, y and z values.
     */
    public final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }
}
