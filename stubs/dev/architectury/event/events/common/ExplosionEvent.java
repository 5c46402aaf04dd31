package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.class_1927;
import net.minecraft.class_1937;

/**
 * Stand-in for Architectury's ExplosionEvent: an explosion about to blow its positions.
 */
public interface ExplosionEvent {
    Event<Detonate> DETONATE = new Event<>(Detonate.class);

    interface Detonate {
        void explode(class_1937 level, class_1927 explosion, Object affectedEntities);
    }
}
