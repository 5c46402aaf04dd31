package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.class_3218;

/**
 * Stand-in for Architectury's TickEvent: the end of a server level's tick.
 */
public interface TickEvent {
    Event<ServerLevelTick> SERVER_LEVEL_POST = new Event<>(ServerLevelTick.class);

    interface ServerLevelTick {
        void tick(class_3218 level);
    }
}
