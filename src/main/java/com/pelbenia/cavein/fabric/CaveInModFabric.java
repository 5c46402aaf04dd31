/*
 * Fabric mod entry point whose initialization callback just calls CaveInMod.init.
 */
package com.pelbenia.cavein.fabric;

import com.pelbenia.cavein.CaveInMod;

import net.fabricmc.api.ModInitializer;

public final class CaveInModFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        CaveInMod.init();
    }
}
