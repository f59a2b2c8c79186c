// Stand-in for Minecraft ClientLevel: the client's level (isClientSide); it reads blocks from the server level it mirrors.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true);
        this.server = server;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return server.m_8055_(pos);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return server.m_6924_(type, x, z);
    }
}
