/*
 * Wires the cave-in checker into game events: init registers the checker's per-tick queue
 * processing, then forwards block breaks, block placements and explosion detonations to the
 * matching checker method. Each handler acts only when the level is a class_3218 and otherwise
 * does nothing.
 */
package com.pelbenia.cavein;

import com.pelbenia.cavein.caveIn.CaveInSupportChecker;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.ExplosionEvent;

import net.minecraft.class_3218;

public final class CaveInMod {

    public static final String MOD_ID = "cavein";

    public static void init() {
        CaveInSupportChecker.register();

        BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
            if (level instanceof class_3218 serverLevel) {
                CaveInSupportChecker.onBlockBroken(serverLevel, pos);
            }
            // Returning pass leaves the break uncancelled, so other handlers and the normal break
            // still run.
            return EventResult.pass();
        });

        BlockEvent.PLACE.register((level, pos, state, placer) -> {
            if (level instanceof class_3218 serverLevel) {
                CaveInSupportChecker.onBlockPlaced(serverLevel, pos);
            }
            return EventResult.pass();
        });

        ExplosionEvent.DETONATE.register((level, explosion, affectedEntities) -> {
            if (level instanceof class_3218 serverLevel) {
                // Only the positions from method_8346 are passed on, and the checker queues checks
                // around each of them.
                CaveInSupportChecker.onExplosion(serverLevel, explosion.method_8346());
            }
        });
    }
}
