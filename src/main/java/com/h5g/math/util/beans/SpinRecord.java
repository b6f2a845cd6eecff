/*
 * Records one spin. Its stops and replacement are fixed when the record is built, and the visible
 * window and outcomes are added later. The bonus spins won are summed over the outcomes on every
 * call, so bonusTriggered reflects only the outcomes added so far.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {

    private final int[] stops;
    private final byte[] replacement;
    private byte[][] visibleWindow;
    private final List<Outcome> outcomes = new ArrayList<>();
    private boolean isBonus;

    public SpinRecord(int[] stops, byte[] replacement) {
        this.stops = stops;
        this.replacement = replacement;
    }

    public void setVisibleWindow(byte[][] visibleWindow) { this.visibleWindow = visibleWindow; }

    public void addOutcomes(List<? extends Outcome> outcomes) { this.outcomes.addAll(outcomes); }

    public void addOutcome(Outcome outcome) { outcomes.add(outcome); }

    /**
     * Nothing clears this flag once it is set.
     */
    public void setIsBonus() { isBonus = true; }

    public boolean bonusTriggered() { return getSpinsWon() > 0; }

    /**
     * A record with no outcomes, or with outcomes that award no spins, sums to 0, so no bonus is
     * triggered.
     */
    public int getSpinsWon() {
        int spinsWon = 0;
        for (Outcome outcome : outcomes) { spinsWon += outcome.getSpinsWon(); }
        return spinsWon;
    }

    public int[] getStops() { return stops; }

    public byte[] getReplacement() { return replacement; }

    public byte[][] getVisibleWindow() { return visibleWindow; }

    public List<Outcome> getOutcomes() { return outcomes; }

    public boolean isBonus() { return isBonus; }
}
