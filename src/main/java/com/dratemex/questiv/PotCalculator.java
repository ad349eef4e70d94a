package com.dratemex.questiv;

public class PotCalculator {
    PokemonRegistry registry;

    int potThreshold = 0;
    int baseHealth = 0;
    int baseAttack = 0;

    public String potName;

    /**
     * diff = health - (baseHealth + level). Differences in the gaps (negative, 11-49, 101-149)
     * or above 250 all fall to 300.
     */
    private void selectPotTier(int health, int level) {
        int diff = health - (baseHealth + level);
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
    public IvResult calculate(String pokemonName, int level, int health, int attack) {

        registry = Calculator.registry;

        BaseStats stats = registry.stats.get(pokemonName);

        if (stats == null) {
            return null;
        }

        baseHealth = stats.getHealth();
        baseAttack = stats.getAttack();

        selectPotTier(health, level);

        // The same threshold is subtracted from both stats. Example: Bulbasaur (125, 75), level
        // 10, HP 200, ATK 120 gives diff 65, so the threshold is 50 and the IVs are 15 and
        // -15.
        int healthIv = health - baseHealth - level - potThreshold;
        int attackIv = attack - baseAttack - level - potThreshold;

        return new IvResult(healthIv, attackIv);
    }
}
