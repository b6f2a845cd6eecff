package com.h5g.math.util.evaluators;

import com.h5g.math.Bet;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.BlockOutcome;

import java.util.ArrayList;
import java.util.List;

// Evaluates a blocks window: one basic type per block, 0 being a wild block.
public class BlockBucksEvaluation {

    // one win per paying symbol whose block count pays, worth that pay times the total bet
    public static List<BlockOutcome> evaluateWithWilds(byte[] blocksWindow, Bet bet, Symbol[] symbols,
                                                       int[] blockPayingSymbols, short[][] pays) {
        List<BlockOutcome> wins = new ArrayList<>();
        for (int symbol : blockPayingSymbols) {
            int count = countBlocks(blocksWindow, symbols, symbol);
            // pays[symbol][count - 1] is the pay for count blocks. A count past the row's end
            // throws, so each row must cover every count the window allows.
            if (count > 0 && pays[symbol][count - 1] > 0) {
                BlockOutcome win = new BlockOutcome(symbol, count);
                // The short pay widens to long before the multiply: pays[1][1] = 5 at a bet of 10
                // gives 50.
                win.setCreditsValue(pays[symbol][count - 1] * bet.getTotalBet());
                wins.add(win);
            }
        }
        return wins;
    }

    // the bonus spins awarded for the bonus blocks, bonusSpinAwards[count - 1]
    public static List<BlockOutcome> evaluateBonus(byte[] blocksWindow, Symbol[] symbols, int bonusSymbolType,
                                                   int[] bonusSpinAwards) {
        List<BlockOutcome> awards = new ArrayList<>();
        int count = countBlocks(blocksWindow, symbols, bonusSymbolType);
        // Unlike the pays, a count beyond the award table is guarded and awards nothing.
        if (count > 0 && count <= bonusSpinAwards.length && bonusSpinAwards[count - 1] > 0) {
            BlockOutcome award = new BlockOutcome(bonusSymbolType, count);
            award.setSpinsWon(bonusSpinAwards[count - 1]);
            awards.add(award);
        }
        return awards;
    }

    // wild blocks count too where the symbol's wild quantity is above 0
    private static int countBlocks(byte[] blocksWindow, Symbol[] symbols, int symbol) {
        // Read once per symbol: whether a wild block adds to this symbol's count.
        boolean wildsCount = symbols[symbol].getWildQuantity() > 0;
        int count = 0;
        for (byte block : blocksWindow) {
            // The byte block and the int symbol compare as ints, so a symbol above 127 never
            // matches a block.
            if (block == symbol || (block == 0 && wildsCount)) { count++; }
        }
        return count;
    }
}
