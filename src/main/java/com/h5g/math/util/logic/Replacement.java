package com.h5g.math.util.logic;

import com.h5g.math.Gaffe;
import com.h5g.math.RandomNumberGenerator;

import java.util.Arrays;
import java.util.List;

public class Replacement {

    // one schema row drawn by the weights (one weight per row): the replacement symbol of each reel
    public static byte[] randomReplacement(RandomNumberGenerator rng, int numberOfReels, byte[][] schemas,
                                           List<Integer> weights) {
        int totalWeight = 0;
        for (int weight : weights) { totalWeight += weight; }
        // The weights must sum to above 0, or nextInt throws.
        int draw = rng.nextRangeLimitedInt(totalWeight);
        int row = 0;
        // Walks the cumulative weights. With weights 2, 0, 3 and a draw of 3, row 0 is passed
        // (draw 1), row 1 is skipped by its 0 weight, and row 2 is chosen.
        while (draw >= weights.get(row)) {
            draw -= weights.get(row);
            row++;
        }
        // A copy, so changing the result leaves the schema row as it was; a row shorter than
        // numberOfReels is padded with 0.
        return Arrays.copyOf(schemas[row], numberOfReels);
    }

    // the gaffe's replacement for bonus spin number spin where it gives one, else a random one
    public static byte[] gaffeBonusReplacement(Gaffe gaffe, int spin, RandomNumberGenerator rng, int numberOfReels,
                                               byte[][] schemas, List<Integer> weights) {
        if (gaffe.getBonusReplacements() != null && spin < gaffe.getBonusReplacements().length &&
                gaffe.getBonusReplacements()[spin] != null) {
            // Returned as given, neither copied nor checked against the reel count.
            return gaffe.getBonusReplacements()[spin];
        }
        return randomReplacement(rng, numberOfReels, schemas, weights);
    }

    // in place: every position of reel r that shows the blank symbol becomes replacement[r]
    public static void performReplacement(byte[][] window, byte[] replacement, int blankSymbolIndex) {
        for (int reel = 0; reel < window.length; reel++) {
            for (int row = 0; row < window[reel].length; row++) {
                // replacement needs one entry per reel of the window.
                if (window[reel][row] == blankSymbolIndex) { window[reel][row] = replacement[reel]; }
            }
        }
    }
}
