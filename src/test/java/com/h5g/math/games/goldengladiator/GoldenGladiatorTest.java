/*
 * Tests the engine loaded the way the example server loads it, from the shipped configuration
 * through loadEngine. Each test drives doSpin with JSON requests and checks the spin records it
 * returns. Requests use the relaxed JSON Gson accepts, with unquoted keys and single-quoted
 * strings.
 */
package com.h5g.math.games.goldengladiator;

import com.google.gson.Gson;
import com.h5g.math.Bet;
import com.h5g.math.EngineRequest;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.PickBonusOutcome;
import com.h5g.math.util.evaluators.BlockBucksEvaluation;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GoldenGladiatorTest {

    private static final Gson GSON = new Gson();

    /**
     * JUnit builds a new instance for each test method, so every test gets a freshly loaded engine
     * and a setter called in one test does not reach the others.
     */
    private final GoldenGladiator engine = ExampleGameServer.loadEngine(ExampleGameServer.shippedConfiguration());

    /**
     * The list holds the base spin first, then the bonus spins.
     */
    private List<SpinRecord> spin(String request) {
        return engine.doSpin(GSON.fromJson(request, EngineRequest.class)).getSpins();
    }

    /**
     * Compares element by element, so a replacement only matches a schema row of the same length.
     */
    private static boolean isRowOf(byte[][] schemas, byte[] replacement) {
        return Arrays.stream(schemas).anyMatch(row -> Arrays.equals(row, replacement));
    }

    @Test
    void startsFromShippedConfigurationAndSpins() {
        SpinRecord base = spin("{bet: {totalBet: 10}}").get(0);
        assertFalse(base.isBonus());
        // With no gaffe, the replacement is drawn from the default schemas.
        assertTrue(isRowOf(engine.getSchemas(), base.getReplacement()));
        for (int reel = 0; reel < engine.getNumberOfReels(); reel++) {
            assertTrue(base.getStops()[reel] < engine.getReelStrips()[reel].length);
        }
    }

    @Test
    void baseSpinPaysBlockWinsAndReWrapsWindow() {
        // reel 3 stops at 14, wrapped to 4, showing [blank, wild]: block 1 is a centurion block with a wild
        List<SpinRecord> spins = spin("{bet: {totalBet: 10}, gaffe: {baseStops: [0, 0, 1, 14, 0, 0], replacement: [1, 1, 1, 1, 3, 3]}}");
        assertEquals(1, spins.size());
        // Gaffe stops are wrapped with floorMod by the strip length, so the record holds 4 rather
        // than the requested 14.
        assertArrayEquals(new int[] {0, 0, 1, 4, 0, 0}, spins.get(0).getStops());
        // columns of wrapRows 3 reels: reels 0, 2 and 4, then reels 1, 3 and 5
        assertArrayEquals(new byte[][] {{1, 1, 1, 1, 3, 3}, {1, 1, 1, 0, 3, 3}}, spins.get(0).getVisibleWindow());
        // Each credits value is pays[symbol][count - 1] times the total bet, so 50 at bet 10 means
        // two centurion blocks pay 5 and a single symbol 3 block pays 1.
        assertEquals("[{\"symbol\":1,\"count\":2,\"creditsValue\":50,\"spinsWon\":0},"
                + "{\"symbol\":3,\"count\":1,\"creditsValue\":10,\"spinsWon\":0}]", GSON.toJson(spins.get(0).getOutcomes()));
    }

    @Test
    void bonusBlocksAwardFreeSpinsWithGaffedAndRandomBonusSpins() {
        List<SpinRecord> spins = spin("{bet: {totalBet: 10}, gaffe: {baseStops: [0, 0, 0, 0, 0, 0], replacement: [4, 4, 4, 4, 1, 1],"
                + " bonusStops: [[0, 0, 0, 0, 0, 0]], bonusReplacements: [[1, 1, 1, 1, 1, 1]]}}");
        // Three spins won make four records: the base spin and three bonus spins.
        assertEquals(3, spins.get(0).getSpinsWon());
        assertEquals(4, spins.size());
        // Only bonus spin 0 is gaffed, so it keeps the given stops and replacement, while spins 1
        // and 2 are drawn at random.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0}, spins.get(1).getStops());
        // At bet 10, the 200 means three centurion blocks pay 20.
        assertEquals("[{\"symbol\":1,\"count\":3,\"creditsValue\":200,\"spinsWon\":0}]", GSON.toJson(spins.get(1).getOutcomes()));
        for (SpinRecord bonusSpin : spins.subList(1, 4)) {
            assertTrue(bonusSpin.isBonus());
            // The gaffed row [1, 1, 1, 1, 1, 1] passes this check only if it is itself a bonus
            // schema row.
            assertTrue(isRowOf(engine.getBonusSchemas(), bonusSpin.getReplacement()));
        }
    }

    @Test
    void pickBlocksPlayOneTierEachAndMultiplyTheSum() {
        String threePickBlocks = "{bet: {totalBet: 10}, gaffe: {baseStops: [0, 0, 0, 0, 0, 0], replacement: [5, 5, 5, 5, 5, 5]}}";
        List<Integer> picked = ((PickBonusOutcome) spin(threePickBlocks).get(0).getOutcomes().get(0)).getPicked();
        // Three pick blocks play three tiers, with one pick each.
        assertEquals(3, picked.size());
        for (int tier = 0; tier < 3; tier++) {
            // Options hold three entries per tier in order, so tier t's pick falls between 3t and
            // 3t + 2.
            assertTrue(picked.get(tier) >= 3 * tier && picked.get(tier) < 3 * tier + 3);
        }
        // With one option per tier, every pick is forced and the value becomes fixed.
        engine.setPickGame(new int[][] {{4}, {-2}, {3}});
        assertEquals((4 + 3) * 10 * 3, spin(threePickBlocks).get(0).getOutcomes().get(0).getCreditsValue());
    }

    @Test
    void gaffeWithoutReplacementDrawsFromActiveSchemas() {
        // randomReplacement skips rows while the draw is at least their weight. With weights 0, 0,
        // 1, 0 the total is 1, so the draw is 0, it passes rows 0 and 1, and it stops on row 2.
        engine.setVersionVIIISchemaWeights(new ArrayList<>(List.of(0, 0, 1, 0)));
        // The gaffe gives no replacement, so one is drawn from the schemas that version VIII put
        // in place.
        SpinRecord base = spin("{bet: {totalBet: 10}, gaffe: {baseStops: [0, 0, 0, 0, 0, 0]}, versionConfig: 'VIII'}").get(0);
        assertArrayEquals(engine.getDynamicSchemas()[2], base.getReplacement());
    }

    @Test
    void versionSwitchesEngineForOneSpinOnly() {
        // Defaults are held by reference, so assertSame can tell whether the very same arrays and
        // list come back.
        byte[][] defaultSchemas = engine.getSchemas();
        List<Integer> defaultWeights = engine.getSchemaWeights();
        spin("{bet: {totalBet: 10}, versionConfig: 'IX'}");
        // After the spin, the engine still holds version IX's schemas and weights.
        assertSame(engine.getDynamicSchemas(), engine.getSchemas());
        assertSame(engine.getVersionIXReelWeights(), engine.getSchemaWeights());
        engine.setVersionXSchemaWeights(null);
        for (String request : new String[] {"{bet: {totalBet: 10}}", "{bet: {totalBet: 10}, versionConfig: 'I'}",
                "{bet: {totalBet: 10}, versionConfig: 'X'}"}) {
            spin(request);
            assertSame(defaultSchemas, engine.getSchemas());
            assertSame(defaultWeights, engine.getSchemaWeights());
        }
    }

    /**
     * In evaluateWithWilds on {0, 1, 3}, centurion counts its own block plus the wild, which makes
     * 2 and pays 50. Chariot counts only the wild, and lion counts only its own block.
     */
    @Test
    void blocksAndWinsFollowWildRules() {
        // centurion with a wild, lion with a wild (lion's wild quantity is 0), mixed types, all wilds
        byte[][] visibleWindow = {{1}, {0}, {3}, {0}, {1}, {2}, {0}, {0}};
        assertArrayEquals(new byte[] {1, 6, 6, 0}, GoldenGladiator.generateBlocksWindow(visibleWindow, engine.getSymbols(), 2, 6));
        // a wild block counts for centurion and chariot, not for lion
        assertEquals("[{\"symbol\":1,\"count\":2,\"creditsValue\":50,\"spinsWon\":0},{\"symbol\":2,\"count\":1,\"creditsValue\":10,\"spinsWon\":0},"
                + "{\"symbol\":3,\"count\":1,\"creditsValue\":10,\"spinsWon\":0}]",
                GSON.toJson(BlockBucksEvaluation.evaluateWithWilds(new byte[] {0, 1, 3}, GSON.fromJson("{totalBet: 10}", Bet.class),
                        engine.getSymbols(), engine.getBlockPayingSymbols(), engine.getPays())));
    }
}
