/*
 * Runs a slot game whose reels are grouped into fixed-width blocks: each spin picks reel stops and
 * a weighted replacement schema, builds the visible window, collapses each block into one symbol
 * type, and pays wins, bonus-spin triggers and an optional pick game from those block types. The
 * active schemas and schema weights are shared state. doSpin first restores the defaults captured
 * by initializeEngine, then may switch to dynamicSchemas with one of three weight lists. Any bonus
 * spins won are then played on the bonus strips and bonus schemas, and appended after the base
 * spin in one response.
 */
package com.h5g.math.games.goldengladiator;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.dynamicgameplay.DynamicGamePlayVersionX;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.evaluators.BlockBucksEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoldenGladiator extends SlotEngine implements DynamicGamePlayVersionX {

    private short[][] pays;
    private byte[][] schemas;
    private byte[][] bonusSchemas;
    private byte[][] defaultSchemas;
    private byte[][] dynamicSchemas;

    /**
     * One row per pick tier, with one entry per option; a negative entry adds its magnitude to the
     * multiplier, and any other entry is a multiple of the total bet.
     */
    private int[][] pickGame;

    // the active schema weights
    private List<Integer> schemaWeights;
    /**
     * Paired with bonusSchemas; used only when drawing bonus-spin replacements.
     */
    private List<Integer> bonusSchemaWeights;

    // the RTP distribution weights
    private List<Integer> versionVIIIReelWeights;
    /**
     * Each of these lists becomes schemaWeights, paired with dynamicSchemas, when its RTP
     * distribution is selected.
     */
    private List<Integer> versionIXReelWeights;
    private List<Integer> versionXReelWeights;

    private int blockWidth; // the number of reels per block
    private int bonusSymbolType; // symbol type representing bonus win trigger
    private int pickBonusSymbolType; // symbol type representing pick game bonus trigger
    private int blankSymbolIndex; // symbol used for blank replacements and undecided blocks
    private int wrapRows; // the number of reels stacked into one displayed column
    /**
     * Passed to evaluateBonus to decide how many bonus spins a base spin awards.
     */
    private int[] bonusSpinAwards;
    /**
     * Indexed by the number of pick blocks minus one; the value is how many pickGame tiers are
     * played, and 0 means no pick bonus.
     */
    private int[] bonusPickAwards;
    private int[] blockPayingSymbols;

    // the default schema weights
    private List<Integer> defaultSchemaWeights;

    /**
     * Snapshots whatever schemas and weights the setters installed, so it must run after
     * configuration and before any update method changes them; revert restores exactly these
     * references.
     */
    @Override
    public void initializeEngine() {
        // get default weights
        defaultSchemaWeights = getSchemaWeights();
        defaultSchemas = getSchemas();
    }


    // method to update the engine to RTP distribution "Reverse Shark Fin"
    public void updateToRTPDistributionReverseSharkFin () {
        // Without this distribution's weights nothing changes, so the spin keeps the defaults that
        // doSpin has just restored.
        if (versionVIIIReelWeights != null) {
            schemaWeights = getVersionVIIIReelWeights();
            schemas = dynamicSchemas;
        }
    }

    // method to update the engine to RTP distribution "Mountain Peak"
    public void updateToRTPDistributionMountainPeak () {
        if (versionIXReelWeights != null) {
            schemaWeights = getVersionIXReelWeights();
            schemas = dynamicSchemas;
        }
    }

    // method to update the engine to RTP distribution "Plateau"
    public void updateToRTPDistributionPlateau () {
        if (versionXReelWeights != null) {
            schemaWeights = getVersionXReelWeights();
            schemas = dynamicSchemas;
        }
    }

    // methods for updating for Player Preference methods
    public void updateToLikelyFreeGameBonus () {revert();}

    /**
     * Each of these preference updates only restores the defaults.
     */
    public void updateToLikelyOtherBonus () {revert();}

    public void updateToHighHitFrequency () {revert();}

    public void updateToLowerRTP () {revert();}

    public void updateToTwoHundredRTP () {revert();}

    public void updateToGuaranteedBonusTrigger () {revert();}

    public void updateToLowVolatility () {revert();}

    /**
     * Reassigns references only, so later changes to the default lists or arrays are seen here as
     * well.
     */
    public void revert () {
        schemaWeights = defaultSchemaWeights;
        schemas = defaultSchemas;
    }

    public EngineResponse doSpin(EngineRequest request) {
        EngineResponse response = new EngineResponse();

        // PLAYER PREFERENCE METHODS

        revert();

        // revert runs first so a version chosen by an earlier request cannot carry over into this
        // one.
        if (request.getVersionConfig() != null) { DynamicGamePlayVersionX.switchToTargetVersion(this, request.getVersionConfig()); }

        int [] stops = (request.getGaffe() != null ? ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips()) :
        ReelStops.randomStops(getRng(), getNumberOfReels(), getReelStrips()));

        // A gaffe without its own replacement still gets a weighted random replacement from the
        // active schemas.
        byte [] replacement = ((request.getGaffe() != null && request.getGaffe().getReplacement() != null) ?
        request.getGaffe().getReplacement() : Replacement.randomReplacement(getRng(), getNumberOfReels(), getSchemas(), getSchemaWeights()));

        byte [][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());

        // Applies the chosen replacement to the window in place; blankSymbolIndex is the symbol
        // used for blank replacements.
        Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());

        SpinRecord baseSpin = new SpinRecord(stops, replacement);

        /* THIS GAME USES BLOCK WILDS - EACH BLOCK OF REELS MUST BE DECODED SEPARATELY TO HANDLE WINS */
        byte [] blocksWindow = generateBlocksWindow(visibleWindow, getSymbols(), getBlockWidth(), getBlankSymbolIndex());

        // Counted on the collapsed blocks, so a pick symbol counts once per block that resolved to
        // that type, not once per reel position.
        int numPickBlocks = VisibleWindow.countSymbolAppearances(blocksWindow, getPickBonusSymbolType());


        // change the visible window from one entry per reel to wrapRows reels per column
        baseSpin.setVisibleWindow(reWrapVisibleWindow(visibleWindow, getWrapRows()));

        // Wins are judged on block types, not on individual reel symbols.
        baseSpin.addOutcomes(BlockBucksEvaluation.evaluateWithWilds(blocksWindow, request.getBet(),
                getSymbols(), getBlockPayingSymbols(), getPays()));

        baseSpin.addOutcomes(BlockBucksEvaluation.evaluateBonus(blocksWindow, getSymbols(),
                getBonusSymbolType(), getBonusSpinAwards()));

        // handle pick bonus if triggered
        if (numPickBlocks > 0 &&
                numPickBlocks <= getBonusPickAwards().length &&
                getBonusPickAwards()[numPickBlocks - 1] > 0) {
            // The guard above keeps numPickBlocks - 1 inside bonusPickAwards. Example: if the
            // entry is 2 and tier 0 has 4 options and tier 1 has 3, picking 2 then 1 gives
            // pickedList [2, 5], because indices are offset into the concatenated optionsList.
            ArrayList<Integer> optionsList = new ArrayList<>();
            ArrayList<Integer> pickedList = new ArrayList<>();
            int pickedOffset = 0;
            int multiplier = 1;
            long pickCredits = 0;
            for (int tier = 0; tier < getBonusPickAwards()[numPickBlocks - 1]; tier++) {
                // The result is used as an index into this tier's options.
                int currentPick = getRng().nextRangeLimitedInt(getPickGame()[tier].length);
                pickedList.add(pickedOffset + currentPick);
                if (getPickGame()[tier][currentPick] < 0) {
                    // Example: picks of -2 and -1 raise the multiplier from 1 to 4.
                    multiplier += -getPickGame()[tier][currentPick];
                } else {
                    // Example: a total bet of 10 and a pick value of 5 add 50 credits.
                    pickCredits += (request.getBet().getTotalBet() * getPickGame()[tier][currentPick]);
                }
                pickedOffset += getPickGame()[tier].length;
                for (int option : getPickGame()[tier]) { optionsList.add(option); }
            }

            PickBonusOutcome pickBonus = new PickBonusOutcome(pickedList, optionsList);
            // The multiplier scales the sum of all credit picks once, whatever order the picks
            // came in, so 50 credits with multiplier 4 pays 200.
            pickBonus.setCreditsValue(pickCredits * multiplier);
            baseSpin.addOutcome(pickBonus);
        }

        // Added before the bonus loop, so the base spin is always first in the response.
        response.addSpin(baseSpin);



        // handle bonus spins
        if (baseSpin.bonusTriggered()) {
            // Bonus spins run only the wild-win evaluation, so in this loop they award no further
            // bonus spins and no pick game.
            for (int spin = 0; spin < baseSpin.getSpinsWon(); spin++) {
                stops = (request.getGaffe() != null ?
                        ReelStops.gaffeBonusStops(request.getGaffe(),
                                getBonusReelStrips(), spin, getRng(), getNumberOfReels()) :
                        ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips()));

                // With a gaffe, every bonus replacement comes from gaffeBonusReplacement for that
                // spin index, even when the gaffe has no base replacement.
                replacement = ((request.getGaffe() != null) ?
                        Replacement.gaffeBonusReplacement(request.getGaffe(), spin, getRng(),
                                getNumberOfReels(), getBonusSchemas(), getBonusSchemaWeights()) :
                        Replacement.randomReplacement(getRng(), getNumberOfReels(),
                                getBonusSchemas(), getBonusSchemaWeights()));

                visibleWindow = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(),
                        getNumberOfReels(), getNumberOfStops());

                Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());

                SpinRecord bonusSpin = new SpinRecord(stops, replacement);
                bonusSpin.setIsBonus();
                blocksWindow = generateBlocksWindow(visibleWindow, getSymbols(), getBlockWidth(), getBlankSymbolIndex());

                // change the visible window from one entry per reel to wrapRows reels per column
                bonusSpin.setVisibleWindow(reWrapVisibleWindow(visibleWindow, getWrapRows()));

                bonusSpin.addOutcomes(BlockBucksEvaluation.evaluateWithWilds(blocksWindow, request.getBet(),
                        getSymbols(), getBlockPayingSymbols(), getPays()));

                response.addSpin(bonusSpin);
            }
        }

        return response;
    }

    // re-set/re-wrap the visibleWindow
    // the visible window is generated with one entry per reel
    // but the real representation stacks up to wrapRows reels into each column
    private static byte[][] reWrapVisibleWindow (byte[][] unwrappedWindow, int wrapRows) {
        // Produces ceil(reels / wrapRows) columns, and column x stacks reels x, x + cols, x +
        // 2*cols and so on. Example: 7 reels with wrapRows 2 give 4 columns; column 0 holds reels
        // 0 and 4, while column 3 holds only reel 3, because reel 7 does not exist.
        byte[][] wrappedWindow = new byte[(int) Math.ceil((double) unwrappedWindow.length / wrapRows)][];
        for (int x = 0; x < wrappedWindow.length; x++) {
            List<Byte> column = new ArrayList<>();
            for (int i = 0; i < wrapRows; i++) {
                if (x + (i * wrappedWindow.length) < unwrappedWindow.length) {
                    for (byte b : unwrappedWindow[x + (i * wrappedWindow.length)]) { column.add(b); }
                }
            }
            wrappedWindow[x] = new byte[column.size()];
            for (int y = 0; y < wrappedWindow[x].length; y++) {
                wrappedWindow[x][y] = column.get(y);
            }
        }
        return wrappedWindow;
    }

    // method to generate blocks window (instead of the reels window)
    public static byte [] generateBlocksWindow(byte[][] visibleWindow, Symbol[] symbols, int blockWidth, int dummySymbol) {
        // Integer division: any trailing reels that do not fill a whole block are ignored.
        byte [] blockWindow = new byte[visibleWindow.length / blockWidth];
        for (int block = 0; block < blockWindow.length; block++) {
            Set<Byte> uniqueTypes = new HashSet<>();
            for (int reel = 0; reel < blockWidth; reel++) {
                for (int row = 0; row < visibleWindow[block * blockWidth + reel].length; row++) {
                    // Collects the basic type of every visible symbol across all reels and rows of
                    // the block.
                    uniqueTypes.add(symbols[visibleWindow[block * blockWidth + reel][row]].getBasicType());
                }
            }
            byte blockType = (byte) dummySymbol;
            // Basic type 0 is handled as wild and removed from the set before deciding.
            boolean hasWild = uniqueTypes.remove((byte) 0);
            // A block takes one type only when exactly one non-wild type remains, and that type
            // must allow wilds (wildQuantity > 0) if a wild is present. A block of only wilds
            // becomes 0, and every other mix becomes dummySymbol. Example: types {0, 5} where
            // symbol 5 has wildQuantity 0 give dummySymbol.
            if (uniqueTypes.size() == 1) {
                byte possibleType = uniqueTypes.iterator().next();
                // The basic type is used directly as an index into symbols.
                if ((hasWild && symbols[possibleType].getWildQuantity() > 0) || !hasWild) {
                    blockType = possibleType;
                }
            } else if (uniqueTypes.size() == 0 && hasWild) {
                blockType = 0;
            }
            blockWindow[block] = blockType;
        }
        return blockWindow;
    }

    public short[][] getPays() {
        return pays;
    }

    /**
     * doSpin reads schemas through this getter, so it returns whichever set revert or an RTP
     * update last installed.
     */
    public byte[][] getSchemas() { return schemas; }

    public byte[][] getBonusSchemas() {
        return bonusSchemas;
    }

    public int[][] getPickGame() {
        return pickGame;
    }

    public List<Integer> getSchemaWeights() {
        return schemaWeights;
    }

    public List<Integer> getBonusSchemaWeights() {
        return bonusSchemaWeights;
    }

    public int getBlockWidth() { return blockWidth; }

    public int getBonusSymbolType() {
        return bonusSymbolType;
    }

    public int getPickBonusSymbolType() {
        return pickBonusSymbolType;
    }

    public int getBlankSymbolIndex() {
        return blankSymbolIndex;
    }

    public int getWrapRows() {
        return wrapRows;
    }

    public int[] getBonusSpinAwards() {
        return bonusSpinAwards;
    }

    public int[] getBonusPickAwards() {
        return bonusPickAwards;
    }

    public int[] getBlockPayingSymbols() {
        return blockPayingSymbols;
    }

    public byte[][] getDynamicSchemas() {
        return dynamicSchemas;
    }

    public List<Integer> getVersionVIIIReelWeights() {
        return versionVIIIReelWeights;
    }

    public List<Integer> getVersionIXReelWeights() {
        return versionIXReelWeights;
    }

    public List<Integer> getVersionXReelWeights() {
        return versionXReelWeights;
    }

    public void setPays(short[][] pays) {
        this.pays = pays;
    }

    public void setSchemas(byte[][] schemas) { this.schemas = schemas; }

    public void setBonusSchemas(byte[][] bonusSchemas) {
        this.bonusSchemas = bonusSchemas;
    }

    public void setPickGame(int[][] pickGame) {
        this.pickGame = pickGame;
    }

    /**
     * Sets the active weights; initializeEngine later captures them as the defaults.
     */
    public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
        this.schemaWeights = schemaWeights;
    }

    public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
        this.bonusSchemaWeights = bonusSchemaWeights;
    }

    public void setBlockWidth(int blockWidth) {
        this.blockWidth = blockWidth;
    }

    public void setBonusSymbolType(int bonusSymbolType) {
        this.bonusSymbolType = bonusSymbolType;
    }

    public void setPickBonusSymbolType(int pickBonusSymbolType) {
        this.pickBonusSymbolType = pickBonusSymbolType;
    }

    public void setBlankSymbolIndex(int blankSymbolIndex) {
        this.blankSymbolIndex = blankSymbolIndex;
    }

    public void setWrapRows(int wrapRows) {
        this.wrapRows = wrapRows;
    }

    public void setBonusSpinAwards(int[] bonusSpinAwards) {
        this.bonusSpinAwards = bonusSpinAwards;
    }

    public void setBonusPickAwards(int[] bonusPickAwards) {
        this.bonusPickAwards = bonusPickAwards;
    }

    public void setBlockPayingSymbols(int[] blockPayingSymbols) {
        this.blockPayingSymbols = blockPayingSymbols;
    }

    /**
     * Fills versionVIIIReelWeights, which updateToRTPDistributionReverseSharkFin installs as
     * schemaWeights.
     */
    public void setVersionVIIISchemaWeights(ArrayList<Integer> versionVIIIReelWeights) {
        this.versionVIIIReelWeights = versionVIIIReelWeights;
    }

    public void setVersionIXSchemaWeights(ArrayList<Integer> versionIXReelWeights) {
        this.versionIXReelWeights = versionIXReelWeights;
    }

    public void setVersionXSchemaWeights(ArrayList<Integer> versionXReelWeights) {
        this.versionXReelWeights = versionXReelWeights;
    }

    /**
     * Used as the schemas by all three RTP distribution updates.
     */
    public void setDynamicSchemas(byte[][] dynamicSchemas) {
        this.dynamicSchemas = dynamicSchemas;
    }
}
