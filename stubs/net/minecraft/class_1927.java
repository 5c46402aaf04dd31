package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's Explosion (class_1927): the positions it blows.
 */
public final class class_1927 {
    private final List<class_2338> blown;

    public class_1927(List<class_2338> blown) {
        this.blown = blown;
    }

    public List<class_2338> method_8346() {
        return blown;
    }
}
