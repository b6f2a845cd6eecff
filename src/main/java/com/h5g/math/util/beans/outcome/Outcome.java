/*
 * Base of every spin outcome: a credits value and a count of bonus spins awarded, both 0 until a
 * setter runs.
 */
package com.h5g.math.util.beans.outcome;

public class Outcome {

    private long creditsValue;
    private int spinsWon; // the bonus spins this outcome awards

    public long getCreditsValue() { return creditsValue; }

    public void setCreditsValue(long creditsValue) { this.creditsValue = creditsValue; }

    public int getSpinsWon() { return spinsWon; }

    public void setSpinsWon(int spinsWon) { this.spinsWon = spinsWon; }
}
