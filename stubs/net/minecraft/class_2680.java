package net.minecraft;

/**
 * Stand-in for Minecraft's BlockState (class_2680): the one state of a block.
 */
public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /**
     * Its collision shape: empty for air alone, as every other block here is a full cube.
     */
    public class_265 method_26220(class_1937 level, class_2338 pos) {
        return new class_265(method_26215());
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.contains(block.id());
    }
}
