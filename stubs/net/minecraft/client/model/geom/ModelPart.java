// Stand-in for Minecraft ModelPart: cubes and named children with a pose; renders each cube's 6 faces as quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void m_104315_(ModelPart o) {
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
    }

    public void m_104299_(PoseStack ps) {
        ps.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
            ps.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void m_104301_(PoseStack ps, VertexConsumer vc, int light, int overlay) {
        m_104306_(ps, vc, light, overlay, 1, 1, 1, 1);
    }

    public void m_104306_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        ps.m_85836_();
        m_104299_(ps);
        Matrix4f pose = ps.m_85850_().m_252922_();
        Matrix3f normal = ps.m_85850_().m_252943_();
        for (Cube c : cubes) c.emit(pose, normal, vc, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(ps, vc, light, overlay, r, g, b, a);
        ps.m_85849_();
    }

    /** An axis-aligned box (model units, 1/16 block) with box-unwrapped texture coordinates. */
    public static final class Cube {
        // per face: corner indices (bit0 = max x, bit1 = max y, bit2 = max z), normal
        private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};
        private final float[] min, max;
        private final float[][] uv = new float[6][];

        public Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow, boolean mirror, float texW, float texH) {
            min = new float[]{x - grow, y - grow, z - grow};
            max = new float[]{x + w + grow, y + h + grow, z + d + grow};
            float[][] rects = {{u + d, v, u + d + w, v + d}, {u + d + w, v + d, u + d + w + w, v},
                    {u, v + d, u + d, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h},
                    {u + d, v + d, u + d + w, v + d + h}, {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
            for (int f = 0; f < 6; f++)
                uv[f] = new float[]{rects[f][0] / texW, rects[f][1] / texH, rects[f][2] / texW, rects[f][3] / texH};
            if (mirror) {
                float[] t = uv[2]; uv[2] = uv[3]; uv[3] = t;
                for (float[] q : uv) { float s = q[0]; q[0] = q[2]; q[2] = s; }
            }
        }

        void emit(Matrix4f pose, Matrix3f normal, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
            for (int f = 0; f < 6; f++) {
                float[] n = NORMALS[f], t = uv[f];
                for (int k = 0; k < 4; k++) {
                    int c = FACES[f][k];
                    vc.m_252986_(pose, ((c & 1) != 0 ? max[0] : min[0]) / 16f, ((c & 2) != 0 ? max[1] : min[1]) / 16f, ((c & 4) != 0 ? max[2] : min[2]) / 16f)
                            .m_85950_(r, g, b, a)
                            .m_7421_(k == 0 || k == 3 ? t[0] : t[2], k < 2 ? t[1] : t[3])
                            .m_86008_(overlay).m_85969_(light)
                            .m_252939_(normal, n[0], n[1], n[2]).m_5752_();
                }
            }
        }
    }
}
