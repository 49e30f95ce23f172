/*
 * Immutable pair of the eye's length and its thickness around the shaft.
 */
package com.lorvidex.tfc.triphammerpp.rendering;

public record PickaxeEyeDimensions(float thicknessAroundTheShaft, int length) {
}
