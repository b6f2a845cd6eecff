/*
 * Declares one update method per dynamic game play version and maps a version name onto the right
 * one. switchToTargetVersion matches the name exactly, "I" to "X". Any other string, including
 * lower case or padded names, calls nothing and leaves the engine as it was.
 */
package com.h5g.math.util.beans.dynamicgameplay;

// the dynamic game play versions I to X that an engine can be switched to for one spin
public interface DynamicGamePlayVersionX {

    void updateToLikelyFreeGameBonus();

    void updateToLikelyOtherBonus();

    void updateToHighHitFrequency();

    void updateToLowerRTP();

    void updateToTwoHundredRTP();

    void updateToGuaranteedBonusTrigger();

    void updateToLowVolatility();

    void updateToRTPDistributionReverseSharkFin();

    void updateToRTPDistributionMountainPeak();

    void updateToRTPDistributionPlateau();

    /**
     * A null targetVersion makes the String switch throw NullPointerException, so a request that
     * names no version must be filtered out before this call.
     */
    static void switchToTargetVersion(DynamicGamePlayVersionX engine, String targetVersion) {
        switch (targetVersion) {
            case "I" -> engine.updateToLikelyFreeGameBonus();
            case "II" -> engine.updateToLikelyOtherBonus();
            case "III" -> engine.updateToHighHitFrequency();
            case "IV" -> engine.updateToLowerRTP();
            case "V" -> engine.updateToTwoHundredRTP();
            case "VI" -> engine.updateToGuaranteedBonusTrigger();
            case "VII" -> engine.updateToLowVolatility();
            case "VIII" -> engine.updateToRTPDistributionReverseSharkFin();
            case "IX" -> engine.updateToRTPDistributionMountainPeak();
            case "X" -> engine.updateToRTPDistributionPlateau();
        }
    }
}
