/*
 * Immutable record of the pointy end's length, backward slope and tip width.
 */
package com.lorvidex.tfc.triphammerpp.rendering;

public record PickaxePointyEndDimensions(int length, float backwardSlopePixels, int tipWidth) {
}
