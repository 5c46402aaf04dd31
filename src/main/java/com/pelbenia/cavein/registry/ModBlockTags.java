/*
 * Holds one shared constant, SUPPORT, built once when the class loads from the
 * class_7924.field_41254 key and CaveInMod.MOD_ID with the path "support".
 */
package com.pelbenia.cavein.registry;

import com.pelbenia.cavein.CaveInMod;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class ModBlockTags {

    public static final class_6862<class_2248> SUPPORT = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655(CaveInMod.MOD_ID, "support"));

}
