/*
 * An unchanging event made of an int type that receivers switch on and an optional payload. The
 * payload stays null when the one-argument constructor is used.
 */
package com.cynetix.core.eventbus;

/**
 * EventBus 事件：类型加可选的数据
 */
public class EventBusItem<T> {

    private int eventType;
    private T eventObj;

    public EventBusItem(int eventType) {
        this.eventType = eventType;
    }

    public EventBusItem(int eventType, T eventObj) {
        this.eventType = eventType;
        this.eventObj = eventObj;
    }

    public int getEventType() {
        return eventType;
    }

    public T getEventObj() {
        return eventObj;
    }
}
