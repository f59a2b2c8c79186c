// Stand-in for Forge ServerChatEvent: a chat line a player sent to the server; cancelling drops it.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;

public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
    private final ServerPlayer player;
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText) {
        this.player = player;
        this.rawText = rawText;
    }

    @Override
    public boolean isCancelable() { return true; }

    public ServerPlayer getPlayer() { return player; }

    public String getRawText() { return rawText; }
}
