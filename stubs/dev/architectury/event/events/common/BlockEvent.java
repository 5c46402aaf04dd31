package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Stand-in for Architectury's BlockEvent: a block broken, fired before it goes, and a block placed.
 */
public interface BlockEvent {
    Event<Break> BREAK = new Event<>(Break.class);
    Event<Place> PLACE = new Event<>(Place.class);

    interface Break {
        EventResult breakBlock(class_1937 level, class_2338 pos, class_2680 state, Object player, Object xp);
    }

    interface Place {
        EventResult placeBlock(class_1937 level, class_2338 pos, class_2680 state, Object placer);
    }
}
