// Stand-in for TFC's Helpers: the two helpers the mod calls.
package net.dries007.tfc.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Helpers {
    public static ResourceLocation identifier(String path) {
        return new ResourceLocation("tfc", path);
    }

    /**
     * Takes one point of durability; a stack that reaches its item's durability is used up.
     */
    public static void damageItem(ItemStack stack, Level level) {
        stack.setDamageValue(stack.getDamageValue() + 1);
        if (stack.getDamageValue() >= stack.getItem().maxDamage()) stack.shrink(1);
    }
}
