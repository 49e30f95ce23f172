// Stand-in for TFC's Metal: a few metals; those with a durability make
// tools of that durability and speed.
package net.dries007.tfc.util;

public enum Metal {
    COPPER(200, 6), BRONZE(400, 7.5f), STEEL(800, 9), GOLD(0, 0);

    public final int durability;
    public final float speed;

    Metal(int durability, float speed) {
        this.durability = durability;
        this.speed = speed;
    }

    public String getSerializedName() {
        return name().toLowerCase();
    }

    public enum ItemType {
        PICKAXE, HAMMER
    }
}
