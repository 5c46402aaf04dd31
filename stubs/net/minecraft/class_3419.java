package net.minecraft;

/**
 * Stand-in for Minecraft's SoundSource (class_3419): field_15245 is blocks.
 */
public enum class_3419 {
    field_15245
}
