package com.h5g.math;

import java.security.SecureRandom;

public class RandomNumberGenerator {

    /**
     * Every draw goes through here; nextInt throws IllegalArgumentException for a limit of 0 or
     * below.
     */
    private final SecureRandom random = new SecureRandom();

    // a uniform int from 0 to limit - 1
    public int nextRangeLimitedInt(int limit) { return random.nextInt(limit); }
}
