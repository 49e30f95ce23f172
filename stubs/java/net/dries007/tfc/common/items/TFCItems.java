// Stand-in for TFC's TFCItems: a pickaxe and a hammer of each tool metal.
package net.dries007.tfc.common.items;

import java.util.EnumMap;
import java.util.Map;

import net.dries007.tfc.util.Metal;
import net.minecraft.world.item.Item;

public class TFCItems {
    /**
     * Holds only pickaxes and hammers; TFC's map holds many more metal item types.
     */
    public static final Map<Metal, Map<Metal.ItemType, Item>> METAL_ITEMS = new EnumMap<>(Metal.class);

    static {
        for (Metal metal : Metal.values()) {
            Map<Metal.ItemType, Item> items = new EnumMap<>(Metal.ItemType.class);
            if (metal.durability > 0) {
                items.put(Metal.ItemType.PICKAXE, new Item(metal.getSerializedName() + "_pickaxe", metal.durability, metal.speed));
                items.put(Metal.ItemType.HAMMER, new Item(metal.getSerializedName() + "_hammer", metal.durability, metal.speed));
            }
            METAL_ITEMS.put(metal, items);
        }
    }
}
