// Stand-in for Minecraft MutableComponent: a literal text or translation key with arguments and a style.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;

/**
 * Has no siblings or append; Minecraft's getString also includes the text of appended child
 * components.
 */
public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130948_(Style style) { this.style = style; return this; }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.applyFormat(format); return this; }
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    public String getString() { return key != null ? key : text; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }
    public Style getStyle() { return style; }

    @Override
    public String toString() {
        return (key != null ? "translation{" + key + ", " + Arrays.toString(args) + "}" : "literal{" + text + "}") + style;
    }
}
