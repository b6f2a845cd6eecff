package com.h5g.math;

// A forced outcome; what it leaves out (a replacement, a bonus spin's stops or replacement) is drawn at random.
public class Gaffe {

    /**
     * Wrapped round each strip's length, so a stop that is negative or past a strip's end still
     * lands on it.
     */
    private int[] baseStops;
    private byte[] replacement;
    private int[][] bonusStops; // one row per bonus spin
    private byte[][] bonusReplacements; // one row per bonus spin

    public int[] getBaseStops() { return baseStops; }

    public byte[] getReplacement() { return replacement; }

    public int[][] getBonusStops() { return bonusStops; }

    public byte[][] getBonusReplacements() { return bonusReplacements; }
}
