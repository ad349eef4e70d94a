/*
 * Holds one entry's id, name, base health and base attack, set through the constructor; only
 * health and attack can be read back.
 */
package com.dratemex.questiv;

public class BaseStats {
    public BaseStats() {
    }

    public BaseStats(int id, String name, int health, int attack) {
        number = id;
        this.name = name;
        this.attack = attack;
        this.health = health;
        // total is the sum of health and attack, so 90 and 60 give 150.
        total = health + attack;
    }

    private int number;
    private String name;
    private int health;
    private int attack;
    private int total;


    public int getHealth() {
        return health;
    }

    public int getAttack() {
        return attack;
    }
}
