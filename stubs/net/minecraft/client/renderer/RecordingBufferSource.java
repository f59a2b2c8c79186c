// Stand-in for Minecraft's buffer source: no GPU; records every finished vertex (transformed) per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class RecordingBufferSource implements MultiBufferSource {
    public record Vertex(RenderType type, float x, float y, float z, int r, int g, int b, int a,
                         float u, float v, int overlay, int light, float nx, float ny, float nz) {}

    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        // Unlike Minecraft's buffer source, nothing is batched or drawn: each call returns a fresh
        // recorder, and every finished vertex goes straight into the one shared list.
        return new Recorder(type);
    }

    public List<Vertex> vertices(ResourceLocation texture) {
        return vertices.stream().filter(v -> texture.equals(v.type().texture)).toList();
    }

    public List<Vertex> vertices(RenderType type) {
        return vertices.stream().filter(v -> v.type() == type).toList();
    }

    private final class Recorder implements VertexConsumer {
        private final RenderType type;
        private float x, y, z, u, v, nx, ny, nz;
        private int r = 255, g = 255, b = 255, a = 255, overlay, light;
        private boolean started;

        Recorder(RenderType type) {
            this.type = type;
        }

        public VertexConsumer m_5483_(double x, double y, double z) {
            if (started) throw new IllegalStateException("vertex not ended");
            started = true;
            this.x = (float) x; this.y = (float) y; this.z = (float) z;
            return this;
        }

        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            this.r = r; this.g = g; this.b = b; this.a = a;
            return this;
        }

        public VertexConsumer m_7421_(float u, float v) {
            this.u = u; this.v = v;
            return this;
        }

        public VertexConsumer m_7122_(int u, int v) {
            overlay = u | v << 16;
            return this;
        }

        public VertexConsumer m_7120_(int u, int v) {
            light = u | v << 16;
            return this;
        }

        public VertexConsumer m_5601_(float x, float y, float z) {
            nx = x; ny = y; nz = z;
            return this;
        }

        public void m_5752_() {
            if (!started) throw new IllegalStateException("endVertex without vertex");
            vertices.add(new Vertex(type, x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
            started = false;
        }
    }
}
