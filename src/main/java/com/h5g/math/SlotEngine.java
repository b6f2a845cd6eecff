package com.h5g.math;

import com.h5g.math.util.beans.Symbol;

// The base every game engine extends: the host configures these fields, calls initializeEngine() once,
// then doSpin(request) for each spin.
public abstract class SlotEngine {

    /**
     * transient, so Gson skips it when filling the engine from its configuration and this
     * generator is kept.
     */
    private transient RandomNumberGenerator rng = new RandomNumberGenerator();

    private int numberOfReels;
    private int numberOfStops; // the positions shown per reel
    private byte[][] reelStrips; // symbol indices, one strip per reel
    /**
     * The strips bonus spins use; bonus stops are drawn from and wrapped against these.
     */
    private byte[][] bonusReelStrips;
    private Symbol[] symbols; // indexed by the symbol index on the strips

    public abstract void initializeEngine();

    public abstract EngineResponse doSpin(EngineRequest request);

    public RandomNumberGenerator getRng() { return rng; }

    public int getNumberOfReels() { return numberOfReels; }

    public int getNumberOfStops() { return numberOfStops; }

    public byte[][] getReelStrips() { return reelStrips; }

    public byte[][] getBonusReelStrips() { return bonusReelStrips; }

    public Symbol[] getSymbols() { return symbols; }
}
