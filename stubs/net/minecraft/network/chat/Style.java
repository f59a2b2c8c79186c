// Stand-in for Minecraft Style: immutable text style with colour, bold and italic.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null);

    private final TextColor color;
    private final Boolean bold, italic;

    private Style(TextColor color, Boolean bold, Boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    public Style m_131148_(TextColor color) { return new Style(color, bold, italic); }
    public Style m_131136_(Boolean bold) { return new Style(color, bold, italic); }
    public Style m_131155_(Boolean italic) { return new Style(color, bold, italic); }

    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return m_131148_(TextColor.m_131266_(f.getColor()));
        if (f == ChatFormatting.BOLD) return m_131136_(true);
        if (f == ChatFormatting.ITALIC) return m_131155_(true);
        // Other formats, RESET included, are ignored here, unlike Minecraft.
        return this;
    }

    public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }

    @Override
    public String toString() { return "{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
