/*
 * Mutable per-player record held by ChairSMP: chosen chair type or null for none, upgrade level
 * starting at 1, and bonus hearts, read and changed directly by other classes.
 */
package com.example.chairsmp;

public class PlayerData {
    public String chairType;
    public int    chairLevel;
    public int    extraHearts;  // 0-2

    public PlayerData() {
        this.chairType   = null;
        this.chairLevel  = 1;
        this.extraHearts = 0;
    }

    public PlayerData(String chairType, int chairLevel, int extraHearts) {
        this.chairType   = chairType;
        this.chairLevel  = chairLevel;
        this.extraHearts = extraHearts;
    }
}
