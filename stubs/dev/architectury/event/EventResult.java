package dev.architectury.event;

/**
 * Stand-in for Architectury's EventResult: only pass, which lets an event go on.
 */
public final class EventResult {
    private static final EventResult PASS = new EventResult();

    private EventResult() {
    }

    public static EventResult pass() {
        return PASS;
    }
}
