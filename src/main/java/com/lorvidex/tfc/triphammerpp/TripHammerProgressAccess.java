/*
 * Declares a readable and writable float destroy progress, plus an integer breaker id.
 */
package com.lorvidex.tfc.triphammerpp;

public interface TripHammerProgressAccess {
    float tfctriphammerpp$getDestroyProgress();
    void tfctriphammerpp$setDestroyProgress(float progress);
    int tfctriphammerpp$getBreakerId();
}
