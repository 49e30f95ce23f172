/*
 * Immutable record of the shaft's width, total length and the length beyond the eye.
 */
package com.lorvidex.tfc.triphammerpp.rendering;

public record PickaxeShaftDimensions(int width, int length, int lengthAfterTheEye) {

}
