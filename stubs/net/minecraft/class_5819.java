package net.minecraft;

/**
 * Stand-in for Minecraft's RandomSource (class_5819).
 */
public interface class_5819 {
    /**
     * A float in [0, 1).
     */
    float method_43057();
}
