// Stand-in for TFC Fast Trip Hammer's TripHammerBlockEntityAccessor ; the stand-in
// TripHammerBlockEntity implements it.
package com.z1z1y2.tfcfasttriphammer.mixin;

public interface TripHammerBlockEntityAccessor {
    void setCooldownTicks(int cooldownTicks);
}
