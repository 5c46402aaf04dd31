/*
 * Fabric client entry point; its initialization callback has an empty body.
 */
package com.pelbenia.cavein.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class ExampleModFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
