package com.h5g.math.util.logic;

public class VisibleWindow {

    // for each reel, numberOfStops symbols of its strip from its stop on, wrapping round the strip's end
    public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int numberOfReels, int numberOfStops) {
        byte[][] window = new byte[numberOfReels][numberOfStops];
        for (int reel = 0; reel < numberOfReels; reel++) {
            for (int row = 0; row < numberOfStops; row++) {
                // With a strip of 10, stop 9 and 2 stops shown, the rows take strip entries 9 and
                // 0.
                window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
            }
        }
        return window;
    }

    /**
     * Counts exact matches only; wilds add nothing here.
     */
    public static int countSymbolAppearances(byte[] window, int symbol) {
        int count = 0;
        for (byte entry : window) {
            if (entry == symbol) { count++; }
        }
        return count;
    }
}
