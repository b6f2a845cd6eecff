package com.h5g.math.util.beans.outcome;

// a win or a bonus spins award for count blocks of one symbol
public class BlockOutcome extends Outcome {

    /**
     * The paying symbol or bonus type that was counted, wild blocks included.
     */
    private final int symbol;
    private final int count;

    public BlockOutcome(int symbol, int count) {
        this.symbol = symbol;
        this.count = count;
    }
}
