/*
 * Holds a spin's total bet, which each block win's pay multiplies.
 */
package com.h5g.math;

public class Bet {

    private long totalBet;

    public long getTotalBet() { return totalBet; }
}
