package net.minecraft;

/**
 * Stand-in for Minecraft's Level (class_1937); an instance of it alone is a level that is not a
 * server level.
 */
public class class_1937 {
}
