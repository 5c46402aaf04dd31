package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.companion.math.BoundingBox3i;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Stand-in for Sable, a physics library: the assembled blocks leave the level, as they would for
 * a falling sub-level of their own, and go into its log. No physics is simulated.
 */
public final class SubLevelAssemblyHelper {
    public static void assembleBlocks(class_3218 level, class_2338 anchor, List<class_2338> blocks, BoundingBox3i bounds) {
        for (class_2338 pos : blocks) {
            level.log.add("assembled " + level.method_8320(pos).method_26204().id() + " at " + pos);
            level.method_8501(pos, class_2246.field_10124.method_9564());
        }
    }
}
