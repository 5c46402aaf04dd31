package net.minecraft;

/**
 * Stand-in for Minecraft's Registries (class_7924): the block registry's key, as its tag folder.
 */
public final class class_7924 {
    public static final String field_41254 = "block";
}
