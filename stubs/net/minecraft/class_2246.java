package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Blocks (class_2246): the blocks by id. Those the mod names are fields;
 * any other id gets a plain solid block when first asked for.
 */
public final class class_2246 {
    private static final Map<String, class_2248> BY_ID = new HashMap<>();

    public static final class_2248 field_10124 = byId("air");
    public static final class_2248 field_10340 = byId("stone");
    public static final class_2248 field_10445 = byId("cobblestone");
    public static final class_2248 field_28888 = byId("deepslate");
    public static final class_2248 field_29031 = byId("cobbled_deepslate");
    public static final class_2248 field_10566 = byId("dirt");
    public static final class_2248 field_10219 = byId("grass_block");
    public static final class_2248 field_10520 = byId("podzol");
    public static final class_2248 field_10402 = byId("mycelium");
    public static final class_2248 field_10194 = byId("dirt_path");
    public static final class_2248 field_10253 = byId("coarse_dirt");

    public static class_2248 byId(String id) {
        return BY_ID.computeIfAbsent(id.contains(":") ? id : "minecraft:" + id, class_2248::new);
    }
}
