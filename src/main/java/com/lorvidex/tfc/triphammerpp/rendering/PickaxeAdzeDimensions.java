/*
 * Immutable record of the adze end's length, backward slope, blade width and blade thickness.
 */
package com.lorvidex.tfc.triphammerpp.rendering;

public record PickaxeAdzeDimensions(int length, float backwardSlopePixels, int bladeWidth, float bladeThickness) {
}
