package com.dratemex.questiv;

public class PotCalculator {
    PokemonRegistry registry;

    int potThreshold = 0;
    int baseWidth = 0;
    int baseHeight = 0;

    public String potName;

    /**
     * realHeight receives level from calculate, so diff = width - (baseWidth + level). Differences
     * in the gaps (negative, 11-49, 101-149) or above 250 all fall to 300.
     */
    private void selectPotTier(int realWidth, int realHeight) {
        int diff = realWidth - (baseWidth + realHeight);
        if (diff >= 0 && diff <= 10) {
            potThreshold = 0;
        } else if (diff >= 50 && diff <= 100) {
            potThreshold = 50;
        } else if (diff >= 150 && diff <= 250) {
            potThreshold = 150;
        } else {
            potThreshold = 300;
        }

        applyPotName(potThreshold);
    }

    private void applyPotName(int threshold) {
        switch (threshold) {
            case 0:
                potName = "Stone Pot";
                break;
            case 50:
                potName = "Bronze Pot";
                break;
            case 150:
                potName = "Silver Pot";
                break;
            case 300:
                potName = "Gold Pot";
                break;
        }
    }

    /**
     * Returns null when the name is not an exact registry key.
     */
    public IvResult calculate(String pokemonName, int level, int width, int height) {

        registry = Calculator.registry;

        BaseStats stats = registry.stats.get(pokemonName);

        if (stats == null) {
            return null;
        }

        baseWidth = stats.getHealth();
        baseHeight = stats.getAttack();

        selectPotTier(width, level);

        // The same threshold is subtracted from both stats. Example: Bulbasaur (125, 75), level
        // 10, width 200, height 120 gives diff 65, so the threshold is 50 and the IVs are 15 and
        // -15.
        int widthIV =  width - baseWidth - level - potThreshold;
        int heightIV = height - baseHeight - level - potThreshold;

        return new IvResult(widthIV, heightIV);
    }
}
