package net.minecraft.world.scores;

public class PlayerTeam {
}
