/*
 * Groups the shaft, eye, pointy end and adze sizes with the head's distance from the shaft end.
 */
package com.lorvidex.tfc.triphammerpp.rendering;

public record PickaxeDimensions(
    int distanceFromShaftEnd,
    PickaxeShaftDimensions shaft,
    PickaxeEyeDimensions eye,
    PickaxePointyEndDimensions pointyEnd,
    PickaxeAdzeDimensions adze
) {
}
