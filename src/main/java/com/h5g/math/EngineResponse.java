package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;

public class EngineResponse {

    private final List<SpinRecord> spins = new ArrayList<>(); // the base spin first, then the bonus spins

    /**
     * Callers add the base spin before any bonus spin, which keeps that order.
     */
    public void addSpin(SpinRecord spin) { spins.add(spin); }

    public List<SpinRecord> getSpins() { return spins; }
}
