package com.h5g.math.util.logic;

import com.h5g.math.Gaffe;
import com.h5g.math.RandomNumberGenerator;

public class ReelStops {

    // one random stop per reel, within its strip
    public static int[] randomStops(RandomNumberGenerator rng, int numberOfReels, byte[][] strips) {
        int[] stops = new int[numberOfReels];
        for (int reel = 0; reel < numberOfReels; reel++) {
            // Uniform from 0 to the strip's length - 1.
            stops[reel] = rng.nextRangeLimitedInt(strips[reel].length);
        }
        return stops;
    }

    public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] strips) {
        // Base stops must be given; only bonus stops fall back to random ones.
        return wrapStops(gaffe.getBaseStops(), strips);
    }

    // the gaffe's stops for bonus spin number spin where it gives them, else random stops
    public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] bonusStrips, int spin, RandomNumberGenerator rng,
                                        int numberOfReels) {
        // A missing bonusStops, too few rows or a null row all mean random stops for that spin.
        if (gaffe.getBonusStops() != null && spin < gaffe.getBonusStops().length && gaffe.getBonusStops()[spin] != null) {
            return wrapStops(gaffe.getBonusStops()[spin], bonusStrips);
        }
        return randomStops(rng, numberOfReels, bonusStrips);
    }

    // each stop wrapped round its strip's length
    private static int[] wrapStops(int[] gaffeStops, byte[][] strips) {
        // One stop per gaffe entry; each entry needs a strip at the same reel.
        int[] stops = new int[gaffeStops.length];
        for (int reel = 0; reel < stops.length; reel++) {
            // floorMod keeps stops on the strip: on a strip of 10, -1 becomes 9 and 14 becomes 4.
            stops[reel] = Math.floorMod(gaffeStops[reel], strips[reel].length);
        }
        return stops;
    }
}
