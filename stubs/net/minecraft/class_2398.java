package net.minecraft;

/**
 * Stand-in for Minecraft's ParticleTypes (class_2398): the falling dust type, by its id.
 */
public final class class_2398 {
    public static final String field_11206 = "minecraft:falling_dust";
}
