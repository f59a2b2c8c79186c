package net.minecraftforge.fml;

public class InterModComms {
}
