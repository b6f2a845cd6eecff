package com.h5g.math.util.beans;

/**
 * The position in the symbols array is the symbol index used on the strips.
 */
public class Symbol {

    private byte basicType; // the type a block resolves to; 0 is the wild
    private int wildQuantity; // above 0 where a wild may stand in for this type

    public byte getBasicType() { return basicType; }

    public int getWildQuantity() { return wildQuantity; }
}
