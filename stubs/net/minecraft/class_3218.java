package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's ServerLevel (class_3218): a world of block states, air where none is
 * set, with a log of what was done to it, a line each: sounds, particle bursts and blocks that
 * Sable assembled.
 */
public class class_3218 extends class_1937 {
    public final List<String> log = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5819 random;

    public class_3218(class_5819 random) {
        this.random = random;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos.method_10062(), state);
    }

    public class_5819 method_8409() {
        return random;
    }

    public void method_14199(class_2388 particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        log.add("particles " + particle.type() + " " + particle.state().method_26204().id()
                + " x" + count + " at " + x + " " + y + " " + z);
    }

    public void method_8396(Object player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        log.add("sound " + sound.id() + " at " + pos);
    }
}
