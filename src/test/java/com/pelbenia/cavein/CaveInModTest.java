/*
 * Drives the mod end to end through its event hooks: both Fabric entrypoints run once, the level
 * tests build a world of a few blocks, fire break, place or explosion events, then tick and
 * compare the lines the level logged. Expected lines are built by the helpers and constants below,
 * so a change in log wording or rounding shows up in several tests at once. The last test checks
 * sounds.json and its .ogg files for each sound id.
 */
package com.pelbenia.cavein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_cavein_common_7a71cc09bc3e4e52a2664bd0462d62d8_30ad3c0c430e3533a99b5a00126ddd9398ca93c2151f77b1c0090de89b72abd7caveincommon100devjar.PlatformMethods;
import com.pelbenia.cavein.fabric.CaveInModFabric;
import com.pelbenia.cavein.fabric.client.ExampleModFabricClient;
import com.pelbenia.cavein.registry.ModSounds;

import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.ExplosionEvent;
import dev.architectury.event.events.common.TickEvent;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test takes a fresh level whose rolls are always won (0) or always lost (0.99).
 */
class CaveInModTest {
    private static final class_2248 STONE = class_2246.field_10340;
    private static final class_2248 LOG = class_2246.byId("oak_log");
    private static final class_2248 PLANKS = class_2246.byId("oak_planks");
    private static final String ROCK = "sound cavein:random.rock_slide_short at ";
    /**
     * One expected collapse of the stone at 0 5 0: it is logged as cobblestone because assembly
     * records the block present at that moment, so the mod has swapped the stone before
     * assembling, then the short rock sound at the same spot.
     */
    private static final List<String> FELL = List.of("assembled minecraft:cobblestone at 0 5 0", ROCK + "0 5 0");
    /**
     * The expected warning when the stone at 0 5 0 holds: eight falling dust particles under it,
     * then the fake long slide sound.
     */
    private static final List<String> WARNED = List.of(dust(8, 0), "sound cavein:random.rock_slide_long_fake at 0 5 0");

    /**
     * Runs once for the class; the events are static, so whatever the entrypoints register serves
     * every fresh level the tests build.
     */
    @BeforeAll
    static void load() {
        new CaveInModFabric().onInitialize();
        new ExampleModFabricClient().onInitializeClient();
    }

    /**
     * Blocks come in groups of four, x, y, z and block, so (0.99f, 0, 5, 0, STONE) sets stone at 0
     * 5 0; a count that is not a multiple of four throws ArrayIndexOutOfBoundsException, and a
     * wrong type throws ClassCastException.
     */
    private static class_3218 level(float roll, Object... blocks) {
        class_3218 level = new class_3218(() -> roll);
        for (int i = 0; i < blocks.length; i += 4) {
            level.method_8501(pos((int) blocks[i], (int) blocks[i + 1], (int) blocks[i + 2]), ((class_2248) blocks[i + 3]).method_9564());
        }
        return level;
    }

    private static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    /**
     * Only fires the event, with an air state and null player; the block at that position is left
     * as it is.
     */
    private static void breakAt(class_1937 level, int x, int y, int z) {
        BlockEvent.BREAK.invoker().breakBlock(level, pos(x, y, z), class_2246.field_10124.method_9564(), null, null);
    }

    /**
     * The block is set before the event fires, so listeners find it already in the level.
     */
    private static void place(class_3218 level, int x, int y, int z, class_2248 block) {
        level.method_8501(pos(x, y, z), block.method_9564());
        BlockEvent.PLACE.invoker().placeBlock(level, pos(x, y, z), block.method_9564(), null);
    }

    /**
     * The explosion blows just the one position and no entities; the level itself is not changed.
     */
    private static void explodeAt(class_3218 level, int x, int y, int z) {
        ExplosionEvent.DETONATE.invoker().explode(level, new class_1927(List.of(pos(x, y, z))), List.of());
    }

    /**
     * Returns the level's whole log, not just this tick's lines, so after several ticks the
     * comparison covers every earlier line too.
     */
    private static List<String> tick(class_3218 level) {
        TickEvent.SERVER_LEVEL_POST.invoker().tick(level);
        return level.log;
    }

    private static String assembled(String block, int x, int y) {
        return "assembled minecraft:" + block + " at " + x + " " + y + " 0";
    }

    private static String dust(int count, int x) {
        return "particles minecraft:falling_dust minecraft:stone x" + count + " at " + (x + 0.5) + " 4.95 0.5";
    }

    @Test
    void loadedModCollapsesUnsupportedCeilingAfterBreak() {
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
        class_3218 level = level(0.99f, 0, 5, 0, STONE);
        breakAt(level, 1, 5, 0);
        assertEquals(FELL, tick(level));
        assertTrue(level.method_8320(pos(0, 5, 0)).method_26215());
    }

    @Test
    void placedBlockCollapsesInOpenAirButNeverWarns() {
        class_3218 open = level(0.99f);
        place(open, 0, 5, 0, STONE);
        assertEquals(FELL, tick(open));

        class_3218 propped = level(0.99f, 0, 5, 0, STONE, 1, 4, 1, LOG);
        place(propped, 1, 5, 0, STONE);
        assertEquals(List.of(), tick(propped));
    }

    @Test
    void explosionForcesFallOnWonRollAndCountsAnySolidBlockOtherwise() {
        class_3218 won = level(0f, 0, 5, 0, STONE, 1, 4, 1, PLANKS);
        explodeAt(won, 1, 5, 0);
        assertEquals(FELL, tick(won));

        class_3218 lost = level(0.99f, 0, 5, 0, STONE, 1, 4, 1, PLANKS);
        explodeAt(lost, 1, 5, 0);
        assertEquals(WARNED, tick(lost));

        class_3218 bare = level(0.99f, 0, 5, 0, STONE);
        explodeAt(bare, 1, 5, 0);
        assertEquals(FELL, tick(bare));
    }

    @Test
    void chainSpreadsOneDepthPerTickAndStopsAfterDepthThree() {
        class_3218 level = level(0f);
        for (int y = 5; y <= 10; y++) {
            level.method_8501(pos(0, y, 0), STONE.method_9564());
        }
        breakAt(level, 0, 3, 0);
        // Each pass ticks once and checks that the block above the last one expected to fall is
        // still stone: after the first tick 0 6 0 remains, and from the fourth tick on 0 9 0
        // stays, because the chain ends with 0 8 0.
        for (int y = 5; y <= 9; y++) {
            tick(level);
            assertEquals(STONE, level.method_8320(pos(0, Math.min(y + 1, 9), 0)).method_26204());
        }
        // Only the first fall carries a rock sound; the three chained falls log their assembly
        // alone.
        assertEquals(List.of(FELL.get(0), FELL.get(1), assembled("cobblestone", 0, 6), assembled("cobblestone", 0, 7),
                assembled("cobblestone", 0, 8)), level.log);
    }

    @Test
    void taggedSupportWarnsByHowMuchIsMissingWithOneSoundATick() {
        // The stone at 0 5 0 gets eight dust particles and the one at 1 5 0, with two logs near it
        // against one, gets four; the tick logs a single warning sound.
        class_3218 level = level(0.99f, 0, 5, 0, STONE, 1, 5, 0, STONE, -1, 4, 0, LOG, 2, 4, 0, LOG, 2, 4, 1, LOG);
        breakAt(level, 0, 3, 0);
        assertEquals(List.of(WARNED.get(0), WARNED.get(1), dust(4, 1)), tick(level));
    }

    @Test
    void eventsFromOtherLevelsAndChangedBlocksAreLeftAlone() {
        class_3218 level = level(0.99f, 0, 5, 0, STONE);
        // A plain class_1937 is not a server level, so its break leaves nothing queued for this
        // level's tick.
        breakAt(new class_1937(), 1, 5, 0);
        assertEquals(List.of(), tick(level));

        breakAt(level, 1, 5, 0);
        // The stone became planks before the tick, so the queued collapse is dropped and nothing
        // is logged.
        level.method_8501(pos(0, 5, 0), PLANKS.method_9564());
        assertEquals(List.of(), tick(level));
    }

    @Test
    void onlyBlockDirectlyBelowOrTaggedBlocksSupportAfterBreak() {
        // Planks right under 0 5 0 hold it, while planks at 4 4 1, diagonal to 3 5 0, do not, so
        // only 3 5 0 falls.
        class_3218 level = level(0.99f, 0, 5, 0, STONE, 0, 4, 0, PLANKS, 3, 5, 0, STONE, 4, 4, 1, PLANKS);
        breakAt(level, 1, 7, 0);
        assertEquals(List.of(assembled("cobblestone", 3, 5), ROCK + "3 5 0"), tick(level));
    }

    @Test
    void collapseResultsChooseDirtOrRockSoundOnceATick() {
        class_3218 level = level(0.99f, 0, 5, 0, class_2246.field_10219, 1, 5, 0, class_2246.field_10520,
                3, 5, 0, class_2246.field_28888, 4, 5, 0, STONE);
        breakAt(level, 2, 7, 0);
        // Grass and podzol both become dirt with one dirt sound; deepslate and stone become their
        // cobbled forms with one rock sound, logged at the first of them.
        assertEquals(List.of(assembled("dirt", 0, 5), "sound cavein:random.dirt_slide_short at 0 5 0", assembled("dirt", 1, 5),
                assembled("cobbled_deepslate", 3, 5), ROCK + "3 5 0", assembled("cobblestone", 4, 5)), tick(level));
    }

    @Test
    void mergeKeepsForcedAndShallowerAndNeverLetsPlacedReplace() {
        class_3218 forcedFirst = level(0f, 0, 5, 0, STONE, 1, 4, 1, LOG);
        explodeAt(forcedFirst, 1, 5, 0);
        // The break after a won explosion does not cancel the forced fall.
        breakAt(forcedFirst, 0, 7, 0);
        assertEquals(FELL, tick(forcedFirst));

        class_3218 placedSecond = level(0.99f, 0, 5, 0, STONE, 1, 4, 1, LOG);
        breakAt(placedSecond, 0, 7, 0);
        // A place at the same position as an earlier break does not replace the break's entry, so
        // the warning still plays.
        place(placedSecond, 0, 7, 0, PLANKS);
        assertEquals(WARNED, tick(placedSecond));

        class_3218 placedFirst = level(0.99f, 0, 5, 0, STONE, 1, 4, 1, LOG);
        place(placedFirst, 0, 7, 0, PLANKS);
        breakAt(placedFirst, 0, 7, 0);
        assertEquals(WARNED, tick(placedFirst));

        class_3218 shallower = level(0f, 0, 5, 0, STONE, 0, 6, 0, STONE);
        breakAt(shallower, 0, 3, 0);
        tick(shallower);
        // After the first tick 0 6 0 is queued deeper in the chain; the explosion next to it gives
        // it a shallower entry, so with the won roll it falls on the second tick with its own rock
        // sound.
        explodeAt(shallower, 1, 6, 0);
        assertEquals(List.of(FELL.get(0), FELL.get(1), assembled("cobblestone", 0, 6), ROCK + "0 6 0"), tick(shallower));
    }

    @Test
    void everySoundIdHasAnEntryAndItsFiles() throws IOException {
        String sounds = new String(getClass().getResourceAsStream("/assets/cavein/sounds.json").readAllBytes());
        for (class_3414 sound : List.of(ModSounds.ROCK_SLIDE_LONG_FAKE, ModSounds.ROCK_SLIDE_LONG, ModSounds.ROCK_SLIDE_SHORT, ModSounds.DIRT_SLIDE_SHORT)) {
            // From the quoted sound path, the greedy run up to the first ] reaches the last
            // cavein: name in that entry's list, and that is the one file checked; with no match,
            // group(1) is never read, as assertTrue fails first.
            Matcher entry = Pattern.compile("\"" + sound.id().path() + "\"[^]]*\"cavein:([^\"]+)\"").matcher(sounds);
            assertTrue(entry.find(), sound.id().toString());
            assertNotNull(getClass().getResource("/assets/cavein/sounds/" + entry.group(1) + ".ogg"), entry.group(1));
        }
    }
}
