package net.minecraft;

/**
 * Stand-in for Minecraft's BlockParticleOption (class_2388): a particle type and its block.
 */
public record class_2388(String type, class_2680 state) {
}
