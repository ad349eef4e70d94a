package com.dratemex.questiv;

/**
 * The two IVs that PotCalculator.calculate works out. The percent is their share of the 200
 * points both can reach, so HP 15 and ATK 45 give 30.
 */
public class IvResult {
    private int healthIv;
    private int attackIv;

    public IvResult(int healthIv, int attackIv) {
        this.healthIv = healthIv;
        this.attackIv = attackIv;
    }

    public int getHealthIv() {
        return healthIv;
    }

    public int getAttackIv() {
        return attackIv;
    }

    public float getIvPercent() {
        return (healthIv + attackIv) / 2f;
    }
}
