// Stand-in for Minecraft PlayerTeam: a scoreboard team with a name, display name, color and member names.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final Scoreboard scoreboard;
    private final String name;
    private final Collection<String> players = new LinkedHashSet<>();
    private Component displayName;
    /**
     * Starts as null in this stub, while Minecraft starts a team's color at ChatFormatting.RESET.
     */
    private ChatFormatting color;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = Component.m_237113_(name);
    }

    public String getName() {
        return name;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public void m_83353_(Component displayName) {
        this.displayName = displayName;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public void m_83351_(ChatFormatting color) {
        this.color = color;
    }

    public Collection<String> m_6809_() {
        return players;
    }
}
