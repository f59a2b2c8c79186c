// Stand-in for Minecraft FoodData: food level, saturation and exhaustion; exhaustion past 4 eats saturation, then food; a well fed hurt player heals.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38705_(int food) {
        foodLevel = food;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturation) {
        saturationLevel = saturation;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }

    public void tick(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        // Only the slow 80-tick heal is kept; unlike Minecraft, there is no saturated fast heal,
        // no regeneration game rule and no starvation damage.
        if (foodLevel >= 18 && player.m_21223_() > 0 && player.m_21223_() < player.m_21233_()) {
            if (++tickTimer >= 80) {
                player.m_21153_(Math.min(player.m_21223_() + 1.0F, player.m_21233_()));
                addExhaustion(6.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }
}
