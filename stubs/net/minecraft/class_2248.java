package net.minecraft;

/**
 * Stand-in for Minecraft's Block (class_2248): an id and its one state.
 */
public class class_2248 {
    private final String id;
    private final class_2680 state = new class_2680(this);

    public class_2248(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public class_2680 method_9564() {
        return state;
    }
}
