/*
 * Immutable record holding a holder's whole-number thickness and length.
 */
package com.lorvidex.tfc.triphammerpp.rendering;

public record PickaxeHolderDimensions(int thickness, int length) {
}
