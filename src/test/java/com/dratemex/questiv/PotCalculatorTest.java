/*
 * Checks PotCalculator.calculate for Squirtle at level 10 with attack 200 while health moves
 * through the pot tiers. The registry is loaded first, because calculate looks names up there, and
 * a lowercase name must give null.
 */
package com.dratemex.questiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PotCalculatorTest {
    @Test
    public void tierFollowsTheHealthDifference() {
        Calculator.registry.loadPokemon();
        PotCalculator calculator = new PotCalculator();
        // Squirtle's base health is 100; at level 10 the difference is health - 110.
        int[][] healthTierAndIv = {{110, 0, 0}, {120, 0, 10}, {160, 50, 0}, {210, 50, 50},
                {260, 150, 0}, {360, 150, 100}, {361, 300, -49}, {140, 300, -270}, {100, 300, -310}};
        String[] pots = {"Stone Pot", "Stone Pot", "Bronze Pot", "Bronze Pot",
                "Silver Pot", "Silver Pot", "Gold Pot", "Gold Pot", "Gold Pot"};
        // Attack IV is expected to be 200 - 100 - 10 minus the tier number; for health 160 that is
        // 200 - 100 - 10 - 50 = 40.
        for (int i = 0; i < pots.length; i++) {
            IvResult result = calculator.calculate("Squirtle", 10, healthTierAndIv[i][0], 200);
            assertEquals(pots[i], calculator.potName);
            assertEquals(healthTierAndIv[i][2], result.getHealthIv());
            assertEquals(200 - 100 - 10 - healthTierAndIv[i][1], result.getAttackIv());
        }
        // "squirtle" does not match, so the name lookup is case-sensitive.
        assertNull(calculator.calculate("squirtle", 10, 110, 200));
    }
}
