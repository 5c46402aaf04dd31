/*
 * Builds four class_3414 constants once, when the class loads, each from CaveInMod.MOD_ID and its
 * own path beginning with "random.".
 */
package com.pelbenia.cavein.registry;

import com.pelbenia.cavein.CaveInMod;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

public class ModSounds {
    //Slow falling long rocks
    public static final class_3414 ROCK_SLIDE_LONG_FAKE = class_3414.method_47908(class_2960.method_60655(CaveInMod.MOD_ID, "random.rock_slide_long_fake"));
    /**
     * Second constant for slow falling long rocks, differing from the one above only by dropping
     * the "_fake" suffix from its path.
     */
    public static final class_3414 ROCK_SLIDE_LONG = class_3414.method_47908(class_2960.method_60655(CaveInMod.MOD_ID, "random.rock_slide_long"));
    //Fast start rocks falling
    public static final class_3414 ROCK_SLIDE_SHORT = class_3414.method_47908(class_2960.method_60655(CaveInMod.MOD_ID, "random.rock_slide_short"));
    //Fast start dirt falling
    public static final class_3414 DIRT_SLIDE_SHORT = class_3414.method_47908(class_2960.method_60655(CaveInMod.MOD_ID, "random.dirt_slide_short"));
}
