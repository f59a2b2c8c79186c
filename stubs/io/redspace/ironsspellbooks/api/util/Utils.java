// Stand-in for Iron's Spells 'n Spellbooks Utils: server-side cast cancel and number formatting for tooltips.
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.math.BigDecimal;
import java.math.RoundingMode;
import net.minecraft.server.level.ServerPlayer;

public class Utils {
    /** Stops the player's cast; with triggerCooldown the interrupted spell still goes on cooldown. */
    public static void serverSideCancelCast(ServerPlayer player, boolean triggerCooldown) {
        MagicData data = MagicData.getPlayerMagicData(player);
        AbstractSpell spell = data.getCastingSpell();
        data.resetCastingState();
        if (triggerCooldown && spell != null) data.addCooldown(spell, spell.getSpellCooldown());
    }

    /** The number cut (not rounded) to the given decimal places, trailing zeros dropped: 4.86 -> "4.8", 22.0 -> "22". */
    public static String stringTruncation(double value, int decimalPlaces) {
        return BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }
}
