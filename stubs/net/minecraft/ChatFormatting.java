// Stand-in for Minecraft ChatFormatting: the text colours and formats the mod uses, with their legacy codes.
package net.minecraft;

/**
 * Only six of Minecraft's formatting codes exist here.
 */
public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_RED('4', 0xAA0000), GRAY('7', 0xAAAAAA), RED('c', 0xFF5555),
    BOLD('l', null), ITALIC('o', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    public boolean isColor() { return color != null; }
    public Integer getColor() { return color; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
