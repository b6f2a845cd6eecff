package com.h5g.math.util.beans.outcome;

import java.util.List;

public class PickBonusOutcome extends Outcome {

    private final List<Integer> picked; // positions in options
    private final List<Integer> options; // the options of every tier played, in order

    /**
     * Keeps both lists as given; picked holds indexes across the options of all tiers.
     */
    public PickBonusOutcome(List<Integer> picked, List<Integer> options) {
        this.picked = picked;
        this.options = options;
    }

    public List<Integer> getPicked() { return picked; }
}
