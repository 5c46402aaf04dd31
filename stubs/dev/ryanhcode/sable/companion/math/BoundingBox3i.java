package dev.ryanhcode.sable.companion.math;

/**
 * Stand-in for Sable's BoundingBox3i: an integer box, both corners inclusive.
 */
public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
}
