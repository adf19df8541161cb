package com.network.mrcat.data;

/**
 * EventBus event that carries the flow between screens; eventType says what happened.
 */
public class MrCatEvent {

    public int eventType;

    public MrCatEvent(int eventType) {
        this.eventType = eventType;
    }
}
