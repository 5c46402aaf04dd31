/*
 * Decides whether collapsible blocks near a world change have lost support and should fall. The
 * event handlers queue collapsible positions around each change into a per-level pending map, and
 * merging keeps one check per position. The level post-tick handler drains that map and computes
 * support by check type. It then collapses the block into a sub-level, chaining forced checks onto
 * neighbours, or it shows warning particles and a sound. Queued checks are only processed after
 * register has been called.
 */
package com.pelbenia.cavein.caveIn;

import com.pelbenia.cavein.registry.ModBlockTags;
import com.pelbenia.cavein.registry.ModSounds;

import dev.architectury.event.events.common.TickEvent;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public class CaveInSupportChecker {

    /**
     * Support below this value means the block collapses.
     */
    private static final int MIN_SUPPORT_BLOCKS = 1;
    /**
     * Support from 1 up to 2 triggers a warning instead, because it is below MIN_SUPPORT_BLOCKS +
     * WARNING_MARGIN = 3.
     */
    private static final int WARNING_MARGIN = 2;
    /**
     * A check at this depth still collapses its block but queues no further neighbours, so a chain
     * reaches at most three steps past the first collapse.
     */
    private static final int MAX_CHAIN_DEPTH = 3;
    /**
     * Each collapsible neighbour of a collapsed block is queued with this probability.
     */
    private static final float CHAIN_PROPAGATION_CHANCE = 0.5f;
    /**
     * The keys define which blocks count as collapsible, and each value is the block placed before
     * assembly. Some entries map a block to itself. Map.of rejects duplicate keys when the class
     * loads, so each block can be listed only once.
     */
    private static final Map<class_2248, class_2248> COLLAPSE_RESULTS = Map.of(
            class_2246.field_10340, class_2246.field_10445,
            class_2246.field_28888, class_2246.field_29031,
            class_2246.field_10566, class_2246.field_10566,
            class_2246.field_10219, class_2246.field_10566,
            class_2246.field_10520, class_2246.field_10566,
            class_2246.field_10402, class_2246.field_10566,
            class_2246.field_10194, class_2246.field_10566,
            class_2246.field_10253, class_2246.field_10253
    );
    /**
     * Blocks in this set play DIRT_SLIDE_SHORT when they fall, and all other collapsible blocks
     * play ROCK_SLIDE_SHORT.
     */
    private static final Set<class_2248> EARTH_BLOCKS = Set.of(
            class_2246.field_10566, class_2246.field_10219, class_2246.field_10520,
            class_2246.field_10402, class_2246.field_10194, class_2246.field_10253
    );
    /**
     * A chance equal to or above this value skips the random roll in queueStonesInArea.
     */
    private static final float CAVE_IN_CHANCE = 1.0f;
    private static final float BLAST_FALL_CHANCE = 0.6f;
    /**
     * Explosions also force-queue blocks within this radius (a 3x3x3 cube), each one kept with
     * BLAST_FALL_CHANCE.
     */
    private static final int BLAST_RADIUS = 1;
    /**
     * The default scan radius gives a 5x5x5 cube, which is 125 positions around the origin.
     */
    private static final int TICK_RADIUS = 2;
    /**
     * Support is read from the 3x3 layer directly below a block, which is 9 cells.
     */
    private static final int SUPPORT_RADIUS = 1;
    /**
     * Selects how computeSupport measures support and how mergeChecks ranks a check.
     */
    public enum CheckType {
        ANY_SOLID,
        TAGGED_ONLY,
        PLACED,
        FORCED
    }

    /**
     * Depth 0 comes straight from an event, and larger values come from chained collapses.
     */
    private record PendingCheck(CheckType type, int depth) {}
    /**
     * The inner LinkedHashMap keeps insertion order, so processQueue handles positions in the
     * order they were first queued.
     */
    private static final Map<class_3218, Map<class_2338, PendingCheck>> PENDING = new ConcurrentHashMap<>();

    public static void register() {
        // The queue is processed only through this post-tick hook, so nothing collapses until
        // register runs.
        TickEvent.SERVER_LEVEL_POST.register(CaveInSupportChecker::processQueue);
    }

    public static void onBlockBroken(class_3218 level, class_2338 brokenPos) {
        queueStonesInArea(level, brokenPos, CheckType.TAGGED_ONLY);
    }

    public static void onBlockPlaced(class_3218 level, class_2338 placedPos) {
        queueStonesInArea(level, placedPos, CheckType.PLACED);
    }

    public static void onExplosion(class_3218 level, List<class_2338> blownPositions) {
        for (class_2338 blownPos : blownPositions) {
            // Where both scans reach the same block, mergeChecks keeps the FORCED check.
            queueStonesInArea(level, blownPos, CheckType.ANY_SOLID);
            queueStonesInArea(level, blownPos, CheckType.FORCED, BLAST_RADIUS, BLAST_FALL_CHANCE);
        }
    }

    private static void queueStonesInArea(class_3218 level, class_2338 origin, CheckType type) {
        queueStonesInArea(level, origin, type, TICK_RADIUS);
    }

    private static void queueStonesInArea(class_3218 level, class_2338 origin, CheckType type, int radius) {
        queueStonesInArea(level, origin, type, radius, CAVE_IN_CHANCE);
    }

    /**
     * The scan covers the cube from origin-radius to origin+radius on each axis, and only
     * collapsible blocks are queued.
     */
    private static void queueStonesInArea(class_3218 level, class_2338 origin, CheckType type, int radius, float chance) {
        for (class_2338 pos : class_2338.method_10097(
                origin.method_10069(-radius, -radius, -radius),
                origin.method_10069(radius, radius, radius))) {
            if (isCollapsible(level.method_8320(pos)) && (chance >= CAVE_IN_CHANCE || level.method_8409().method_43057() < chance)) {
                queueCheck(level, pos.method_10062(), type);
            }
        }
    }

    private static void queueCheck(class_3218 level, class_2338 pos, CheckType type) {
        queueCheck(level, pos, type, 0);
    }

    private static void queueCheck(class_3218 level, class_2338 pos, CheckType type, int depth) {
        // The level's inner map is created on first use, and a new position is appended at the
        // end.
        PENDING.computeIfAbsent(level, l -> new LinkedHashMap<>())
                .merge(pos, new PendingCheck(type, depth), CaveInSupportChecker::mergeChecks);
    }

    // Forced checks win (shallowest depth first); a placement check never replaces an existing one.
    private static PendingCheck mergeChecks(PendingCheck oldCheck, PendingCheck newCheck) {
        // Examples: an old FORCED check at depth 2 and a new one at depth 1 gives the new check,
        // an old TAGGED_ONLY check and a new PLACED check keeps TAGGED_ONLY, and an old PLACED
        // check and a new ANY_SOLID check gives ANY_SOLID.
        boolean oldForced = oldCheck.type() == CheckType.FORCED;
        boolean newForced = newCheck.type() == CheckType.FORCED;
        if (oldForced && newForced) {
            return oldCheck.depth() <= newCheck.depth() ? oldCheck : newCheck;
        }
        if (oldForced) {
            return oldCheck;
        }
        if (newCheck.type() == CheckType.PLACED) {
            return oldCheck;
        }
        return newCheck;
    }

    private static void processQueue(class_3218 level) {
        // Removing the whole map means checks queued during this loop by triggerCaveIn land in a
        // fresh map for the next tick, and the loop never modifies the map it iterates.
        Map<class_2338, PendingCheck> queue = PENDING.remove(level);
        if (queue == null || queue.isEmpty()) {
            return;
        }

        // These flags limit each tick to one warning sound and one play of each distinct fall
        // sound.
        boolean warnSoundPlayed = false;
        Set<class_3414> fallSoundsPlayed = new HashSet<>();

        for (Map.Entry<class_2338, PendingCheck> entry : queue.entrySet()) {
            class_2338 pos = entry.getKey();
            class_2680 state = level.method_8320(pos);
            // The block may have changed since it was queued, for example by an earlier collapse
            // in this same loop.
            if (!isCollapsible(state)) {
                continue;
            }

            PendingCheck check = entry.getValue();
            CheckType type = check.type();

            int support = computeSupport(level, pos, type);

            // FORCED checks skip the roll, while other types roll against CAVE_IN_CHANCE.
            if (support < MIN_SUPPORT_BLOCKS && (type == CheckType.FORCED || level.method_8409().method_43057() < CAVE_IN_CHANCE)) {
                triggerCaveIn(level, pos, check.depth());
                // Only collapses coming straight from an event play a fall sound, so chained
                // collapses are silent.
                if (check.depth() == 0) {
                    class_3414 fallSound = fallSoundFor(state);
                    if (fallSoundsPlayed.add(fallSound)) {
                        playSound(level, pos, fallSound);
                    }
                }
            } else if (type != CheckType.PLACED && support < MIN_SUPPORT_BLOCKS + WARNING_MARGIN) {
                int intensity = MIN_SUPPORT_BLOCKS + WARNING_MARGIN - support;
                spawnWarningParticles(level, pos, state, intensity);
                if (!warnSoundPlayed) {
                    playSound(level, pos, ModSounds.ROCK_SLIDE_LONG_FAKE);
                    warnSoundPlayed = true;
                }
            }
        }
    }

    /**
     * Integer.MAX_VALUE stands for full support, so it can never collapse the block or warn.
     */
    private static int computeSupport(class_3218 level, class_2338 pos, CheckType type) {
        return switch (type) {
            case ANY_SOLID -> countAnySolidBelow(level, pos);
            case TAGGED_ONLY, PLACED -> {
                // A block directly below always counts as full support
                if (!level.method_8320(pos.method_10074()).method_26215()) {
                    yield Integer.MAX_VALUE;
                } else {
                    yield countTaggedSupportBelow(level, pos);
                }
            }
            case FORCED -> {
                // FORCED support is all or nothing: 0 when the cell below passes method_26215, and
                // full support otherwise.
                if (level.method_8320(pos.method_10074()).method_26215()) {
                    yield 0;
                } else {
                    yield Integer.MAX_VALUE;
                }
            }
        };
    }

    /**
     * Counts the cells of the 3x3 layer below whose shape from method_26220 fails method_1110,
     * which gives a result from 0 to 9.
     */
    private static int countAnySolidBelow(class_3218 level, class_2338 pos) {
        int count = 0;
        int belowY = pos.method_10264() - 1;
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        for (int dx = -SUPPORT_RADIUS; dx <= SUPPORT_RADIUS; dx++) {
            for (int dz = -SUPPORT_RADIUS; dz <= SUPPORT_RADIUS; dz++) {
                mutablePos.method_10103(pos.method_10263() + dx, belowY, pos.method_10260() + dz);
                class_2680 belowState = level.method_8320(mutablePos);
                if (!belowState.method_26220(level, mutablePos).method_1110()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the cells of the 3x3 layer below that carry ModBlockTags.SUPPORT, which gives a
     * result from 0 to 9, and the mutable position is reused for each cell.
     */
    private static int countTaggedSupportBelow(class_3218 level, class_2338 pos) {
        int count = 0;
        int belowY = pos.method_10264() - 1;
        class_2338.class_2339 mutablePos = new class_2338.class_2339();
        for (int dx = -SUPPORT_RADIUS; dx <= SUPPORT_RADIUS; dx++) {
            for (int dz = -SUPPORT_RADIUS; dz <= SUPPORT_RADIUS; dz++) {
                mutablePos.method_10103(pos.method_10263() + dx, belowY, pos.method_10260() + dz);
                if (level.method_8320(mutablePos).method_26164(ModBlockTags.SUPPORT)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void spawnWarningParticles(class_3218 level, class_2338 pos, class_2680 state, int intensity) {
        // The particles are centred just under the block's bottom face and spread 0.35
        // horizontally, with 4 particles per intensity step.
        level.method_14199(
                new class_2388(class_2398.field_11206, state),
                pos.method_10263() + 0.5, pos.method_10264() - 0.05, pos.method_10260() + 0.5,
                intensity * 4,
                0.35, 0.0, 0.35,
                0.0
        );
    }

    private static boolean isCollapsible(class_2680 state) {
        // A block is collapsible exactly when it is a key of COLLAPSE_RESULTS.
        return COLLAPSE_RESULTS.containsKey(state.method_26204());
    }

    private static class_3414 fallSoundFor(class_2680 state) {
        return EARTH_BLOCKS.contains(state.method_26204()) ? ModSounds.DIRT_SLIDE_SHORT : ModSounds.ROCK_SLIDE_SHORT;
    }

    private static void playSound(class_3218 level, class_2338 pos, class_3414 sound) {
        level.method_8396(
                null,
                pos,
                sound,
                class_3419.field_15245,
                1.0f,
                0.9f + level.method_8409().method_43057() * 0.2f
        );
    }

    private static void triggerCaveIn(class_3218 level, class_2338 pos, int depth) {
        class_2248 block = level.method_8320(pos).method_26204();
        class_2248 collapsed = COLLAPSE_RESULTS.get(block);
        // Returns with no effect if the block at pos is no longer in COLLAPSE_RESULTS.
        if (collapsed == null) {
            return;
        }
        // The collapse result is written first so that the assembly below picks up the replacement
        // block.
        level.method_8501(pos, collapsed.method_9564());

        BoundingBox3i bounds = new BoundingBox3i(
                pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263(), pos.method_10264(), pos.method_10260()
        );
        // The bounds cover just this one position, so each collapse assembles a single block.
        SubLevelAssemblyHelper.assembleBlocks(level, pos, List.of(pos), bounds);

        if (depth >= MAX_CHAIN_DEPTH) {
            return;
        }
        // All six neighbours are tried, and each queued neighbour is FORCED at depth+1 and handled
        // on the next tick's processing.
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(dir);
            if (isCollapsible(level.method_8320(neighborPos))
                    && level.method_8409().method_43057() < CHAIN_PROPAGATION_CHANCE) {
                queueCheck(level, neighborPos.method_10062(), CheckType.FORCED, depth + 1);
            }
        }
    }
}
