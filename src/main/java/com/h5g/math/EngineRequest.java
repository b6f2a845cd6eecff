package com.h5g.math;

/**
 * One spin's input, read from JSON; the bet is read whenever a win is valued.
 */
public class EngineRequest {

    private Bet bet;
    private Gaffe gaffe; // null on a normal spin
    private String versionConfig; // the target version, "I" to "X"; null when none is asked for

    public Bet getBet() { return bet; }

    public Gaffe getGaffe() { return gaffe; }

    public String getVersionConfig() { return versionConfig; }
}
